/*
 * Stores one observed person as a row of the xUtils table plan_list. _id is the table key, and the
 * other fields are string columns for the person's name, the post id and label, and the post
 * nature id and label. Serializable lets an instance be passed between components as one object.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One observed person of a hand-hygiene task: name, post and post nature.
 */
@Table(name = "plan_list")
public class PlanListDb implements Serializable {
    /**
     * _id is the key column of plan_list. An object that was never stored or loaded holds 0 here.
     */
    @Id(column = "_id")
    private int _id;
    private String pname;
    /**
     * ppost and ppostName pair an id with its label, as postNatureId and postNatureName do. The
     * setters do not keep either pair in step.
     */
    private String ppost;
    private String ppostName;
    private String postNatureId;
    private String postNatureName;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPpost() {
        return ppost;
    }

    public void setPpost(String ppost) {
        this.ppost = ppost;
    }

    public String getPpostName() {
        return ppostName;
    }

    public void setPpostName(String ppostName) {
        this.ppostName = ppostName;
    }

    public String getPostNatureId() {
        return postNatureId;
    }

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }
}
