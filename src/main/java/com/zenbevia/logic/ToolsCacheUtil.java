/*
 * Stores and reads BaseCacheVo rows in the xUtils database, scoped to the logged-in mobile number.
 * saveCache inserts or updates a row holding a URL, and the readers filter by mobile. Every method
 * prints and swallows DbException, so callers never see a failure.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.vo.BaseCacheVo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的相关操作
 */
public class ToolsCacheUtil {


    /**
     * 保存一条缓存，dbId 大于 0 时更新已有记录
     */
    public static void saveCache(Context ctx, int dbId, String url) {
        BaseCacheVo vo = new BaseCacheVo();
        vo.setData(url);
        vo.setStatus(2);
        vo.setMobile(MyAppliaction.getTools().getValue("mobile"));
        // A dbId of zero or less means a new row is inserted, and a positive id updates the row
        // with that dbid.
        if (dbId <= 0) {
            try {
                DataBaseHelper.getDbUtilsInstance(ctx).save(vo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            vo.setDbid(dbId);
            try {
                DataBaseHelper.getDbUtilsInstance(ctx).update(vo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 删除某条缓存
     */
    public static void deletToolsCacheById(Context ctx, int dbid) {
        try {
            DataBaseHelper.getDbUtilsInstance(ctx).delete(BaseCacheVo.class,
                    WhereBuilder.b("dbid", "=", dbid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有的
     */
    public static List<BaseCacheVo> getAllCathe(Context ctx) {
        List<BaseCacheVo> list = null;
        try {
            // Rows are sorted by dbid descending, so the highest dbid comes first. On failure an
            // empty list is returned rather than null.
            list = DataBaseHelper.getDbUtilsInstance(ctx).findAll(Selector.from(BaseCacheVo.class).where("mobile", "=",
                    MyAppliaction.getConstantValue("mobile")).orderBy("dbid desc,dbid"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null)
            return list;
        return new ArrayList<>();

    }

    public static BaseCacheVo getCatheById(Context ctx, int dbid) {
        BaseCacheVo vo = null;
        try {
            // Both the mobile and the dbid must match. When nothing matches or the query fails, an
            // empty BaseCacheVo is returned, so callers cannot test for null.
            vo = DataBaseHelper.getDbUtilsInstance(ctx).findFirst(Selector.from(BaseCacheVo.class).where("mobile", "=",
                    MyAppliaction.getConstantValue("mobile")).and("dbid", "=", dbid)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (vo != null)
            return vo;
        return new BaseCacheVo();

    }

}
