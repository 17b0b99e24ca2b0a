/*
 * Shows a tree of Node records as an expandable, indented list in a RecyclerView. When the view is
 * created, the fragment sets up the list and then asks SensoryServer for the tree, passing itself
 * as the callback. A success response parses the data object into a root Node and inserts it as
 * the only level-1 row. An error or failure shows the empty layout instead. Tapping a row either
 * inserts that node's children directly below it one level deeper, or removes every deeper row
 * that follows it. The adapter's list is the single flattened record of what is visible, and the
 * Node objects themselves carry each row's level and expand flag.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ControlCenterFragment extends BaseFragment implements RequestInterface {


    /**
     * Request code handed to SensoryServer with the request. onRequestSucesss receives it back as
     * code but does not branch on it.
     */
    private static int SUCCES = 0x110;
    private RecyclerView mRv;
    private ThreeAdapter myAdapter;
    /**
     * Root of the tree from the last successful response. Adapter rows hold this node and its
     * children by reference, so flags set on a row change these same objects.
     */
    Node node;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before init, so mRv and myAdapter already exist before the request whose
        // response fills them.
        rootView = inflater.inflate(R.layout.control_center_fragment, container, false);
        initView();
        init();
        return rootView;
    }


    private void init() {
        // Passes this fragment as the RequestInterface, so the result comes back through
        // onRequestSucesss, onRequestErro or onRequestFail.
        SensoryServer.findQcCenter(SUCCES, this, "qcCenter/findQcCenterTree");
    }

    private void initView() {
        mRv = findView(R.id.rv);
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter = new ThreeAdapter();
        mRv.setAdapter(myAdapter);
    }


    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        findView(R.id.layout_empty).setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        // Only the data object is parsed, into one Node that is the tree root. Its children stay
        // nested in getChildQcCenterList until a row is expanded.
        node = (Node) GsonUtils.JsonToObject(jsonObject.optJSONObject("data").toString()
                , Node.class);
        // Level 1 at position 0 makes addData insert the root itself rather than its children.
        addData(1, 0, node);
    }

    @Override
    public void onRequestErro(String message) {
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFail(int code) {
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }


    /**
     * Inserts one level of rows at consecutive positions starting at position. At level 1 the
     * single row is n itself; at deeper levels the rows are n's children. Example: a root at row 0
     * with three children, expanded through addData(2, 1, root), puts the children at rows 1, 2
     * and 3 with level 2. Each inserted node is reset to collapsed. This matches collapsing, which
     * also removed any grandchild rows.
     */
    private void addData(int level, int position, Node n) {
        List<Node> list = new ArrayList<>();
        if (level == 1) {
            list.add(n);
        } else
            list.addAll(n.getChildQcCenterList());
        for (int i = 0; i < list.size(); i++) {
            Node chichNode = list.get(i);
            chichNode.setLevel(level);
            chichNode.setExpand(false);
            // position++ places each child right after the one before it, so sibling order is
            // kept.
            myAdapter.addItem(position++, chichNode);
        }
    }


    class ThreeAdapter extends RecyclerView.Adapter<ThreeAdapter.ViewHolder> {

        /**
         * Visible rows in display order. When a row's descendants are shown, they sit directly
         * after it with higher levels, and removeLevelLower relies on that layout.
         */
        private List<Node> list = new ArrayList<>();

        public void addItem(int position, Node node) {
            list.add(position, node);
            notifyItemInserted(position);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Node node = list.get(position);
            holder.mImageView.setVisibility(node.getLevel() == 4 ? View.GONE : View.VISIBLE);

            // Rows that cannot expand get an INVISIBLE icon rather than GONE, so its space is kept
            // and the text stays aligned. Expandable rows show the more or less icon according to
            // the node's flag.
            if (node.getLevel() == 3 || node.getChildQcCenterList() == null || node.getChildQcCenterList().size() <= 0) {
                holder.mImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageResource(node.isExpand() ? R.drawable.ic_expand_more : R.drawable.ic_expand_less);

            }
            holder.mTextView.setText(node.getQcCenterName());
            holder.tvCityCount.setText("市级" + node.getCityCount());
            holder.tvDistrictCount.setText("县级" + node.getDistrictCount());
            holder.tvUserNum.setText("专家" + node.getUserNum()+"人");

            // Level 2 hides the city count, level 3 hides both counts, and any other level shows
            // both.
            if (node.getLevel() == 2) {
                holder.tvCityCount.setVisibility(View.GONE);
                holder.tvDistrictCount.setVisibility(View.VISIBLE);
            } else if (node.getLevel() == 3) {
                holder.tvCityCount.setVisibility(View.GONE);
                holder.tvDistrictCount.setVisibility(View.GONE);
            } else {
                holder.tvCityCount.setVisibility(View.VISIBLE);
                holder.tvDistrictCount.setVisibility(View.VISIBLE);
            }
            // Indents each row through the icon's left padding at 10dp per level, so a level-2 row
            // gets 20dp, plus 5dp of top padding.
            holder.mImageView.setPadding(node.getLevel() * AbViewUtil.dip2px(getActivity(), 10)
                    , AbViewUtil.dip2px(getActivity(), 5), 0, 0);

            holder.linnarlayout.setOnClickListener(view -> {

                // Reads the position at click time, because inserts and removals shift rows after
                // this holder was bound.
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                Node n = list.get(p);
                if (n.getLevel() == 4 || n.getChildQcCenterList() == null || n.getChildQcCenterList().size() <= 0) { //最后一级
                    return;
                }
                // Collapsing removes the descendant rows before clearing the flag. Expanding
                // inserts the children at p + 1, one level deeper, before setting it. The icon is
                // changed on the holder directly, because inserting or removing the rows below
                // does not rebind this row.
                if (n.isExpand()) {
                    holder.mImageView.setImageResource(R.drawable.ic_expand_less);
                    removeLevelLower(p, n.getLevel());
                    setItemExpand(p, false);

                } else {
                    holder.mImageView.setImageResource(R.drawable.ic_expand_more);
                    addData(n.getLevel() + 1, p + 1, n);
                    setItemExpand(p, true);
                }


            });
            holder.llDetils.setOnClickListener(view -> {

                // The bound position goes stale once rows above are expanded or collapsed
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent();
                // The id and grade are turned into strings by concatenating them with an empty
                // string, so all three extras are put as strings.
                intent.putExtra("code",""+list.get(p).getId());
                intent.putExtra("grade",""+list.get(p).getQcCenterGrade());
                intent.putExtra("name",list.get(p).getQcCenterName());
                intent.setClass(getActivity(), OrganizationPersonnelActivity.class);
                startActivity(intent);
            });

        }

        @Override
        public int getItemCount() {
            // Guards against a null list, though the field is initialised at declaration and never
            // reassigned in the shown code.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImageView;
            TextView mTextView;
            LinearLayout linnarlayout;
            TextView tvCityCount;
            TextView tvDistrictCount;
            TextView tvUserNum;
            LinearLayout llDetils;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.iv_expand_less);
                mTextView = itemView.findViewById(R.id.tv_less_name);
                linnarlayout = itemView.findViewById(R.id.linnarlayout);
                tvCityCount = itemView.findViewById(R.id.tv_city_count);
                tvDistrictCount = itemView.findViewById(R.id.tv_district_count);
                tvUserNum = itemView.findViewById(R.id.tv_usernum);
                llDetils = itemView.findViewById(R.id.ll_detils);
            }
        }


        /**
         * Scans forward from the row after position and gathers rows whose level is greater than
         * level, stopping at the first row at the same or a shallower level. Those rows are the
         * collapsed node's visible descendants at any depth. Example: with rows A(1), B(2), C(3),
         * D(2), collapsing B at position 1 collects C, stops at D, and notifies one removal at
         * position 2.
         */
        private void removeLevelLower(int position, int level) {
            int size = list.size();
            int i = 0;
            List<Node> nodeList = new ArrayList<>();
            // Collect the following rows that are deeper than the collapsed node
            while (++i + position < size) {
                if (list.get(position + i).getLevel() > level) {
                    nodeList.add(list.get(position + i));
                } else {
                    break;
                }

            }
            if (!nodeList.isEmpty()) {
                list.removeAll(nodeList);
                notifyItemRangeRemoved(position + 1, nodeList.size());
                // Keeps the collapsed row in view after the block of rows below it disappears.
                mRv.scrollToPosition(position);
            }
        }

        /**
         * Nodes are shared by reference, so setExpand alone already changes the row. list.set then
         * puts the same object back in its slot.
         */
        public void setItemExpand(int position, boolean expand) {
            Node item = list.get(position);
            item.setExpand(expand);
            list.set(position, item);
        }


    }
}
