/*
 * Static tables of module groups, each held as parallel arrays of display names, drawable ids and
 * string keys that line up by index. getImgId searches the key arrays in a fixed order and returns
 * the drawable at the matching index, or 0 when no key matches. The lookup is correct only while
 * the arrays of each set stay aligned, so an entry must be added to or removed from all three
 * arrays together.
 */
package com.zenbevia.acaide.main.setting;

import com.zenbevia.gk.R;

public class ModuUtils {
    /**
     * 模块分组名称
     */
    static public String [] groups={"基本项目","重点患者","重点部门","中医感控"};
    /**
     * A three-entry subset; each of its keys also appears in keys with the same drawable.
     */
    static public String [] modueStr0={"督导本","手卫生","全院督导"};
    static public int[] modueImg0={R.drawable.bqdd ,
            R.drawable.shouws,
            R.drawable.qydd
    };
    static public String[] keys0={"WS","WHOHH","WHS"};

    /**
     * Ten names, matched by position to modueImg and keys.
     */
    static public String [] modueStr={
            "督导本",
            "手卫生",
            "手卫生消耗品",
            "全院督导",
            "现场操作考核",
            "质量督查",
            "职业安全健康",
            "医废管理",
            "环境安全",
            "环境物表"

    };
    static public int[] modueImg={R.drawable.bqdd ,
            R.drawable.shouws,
            R.drawable.xiaohaoliang,
            R.drawable.qydd,
            R.drawable.xcczkh,
            R.drawable.quality_control,
            R.drawable.zyfh,
            R.drawable.yfgl,
            R.drawable.hjws,
            R.drawable.hjwb

    };
    static public String[] keys={
            "WS",
            "WHOHH",
            "WHC",
            "WHS",
            "OE",
            "ZLXC",
            "OP",
            "MWM",
            "EH",
            "HJWB"

    };

    /**
     * Two-entry sets are not used here; this set holds three entries, matched by position to
     * modueImg2 and keys2.
     */
    static public String[] modueStr2={"器械相关感染","手术部位感染","耐药菌感染"};
    static public int[] modueImg2={R.drawable.dggk,R.drawable.ssbwgk,R.drawable.nygk };
    static public String[] keys2={"CRIC","SSIPAC","PACODRBI"};


    /**
     * 重点部门
     * */
    static public String [] modueStr3={
            "手术室",
            "内镜中心",
            "重症监护室",
            "新生儿科",
            "产房",
            "消毒供应中心",
            "介入导管室",
            "血液净化中心",
            "口腔科",
            "医技部"


    };

    static public int[] modueImg3={R.drawable.sss ,
            R.drawable.njzx,
            R.drawable.zzjhs,
            R.drawable.xsek,
            R.drawable.cfang,
            R.drawable.xdgys,
            R.drawable.jrdgs,
            R.drawable.xyjhzx,
            R.drawable.kqk,
            R.drawable.jyk

    };
    static public String[] keys3={
            "OROOM",
            "EC",
            "ICU",
            "NE",
            "DR",
            "CSSD",
            "ICR",
            "BPC",
            "DOS",
            "CL"

    };
    /**
     * 中医感控
     * */
    static public String [] modueStr4={
            "中医感控"

    };

    static public int[] modueImg4={R.drawable.zydd
    };
    static public String[] keys4={
            "TCMS"

    };
    /**
     * 质量巡查
     * */
    static public String keys5="ZLXC";
    /**
     * keys5 and this name are a standalone pair that getImgId does not read; "ZLXC" still resolves
     * because it is also in keys.
     */
    static public String modueStr5="质量巡查";


    /**
     * Searches keys0, keys, keys2, keys3 and keys4 in that order, and the first match wins; for
     * example, "WHC" misses keys0, is found at index 2 of keys and returns
     * R.drawable.xiaohaoliang. A null code throws NullPointerException from equals.
     */
    public static int getImgId(String code){
        for (int i=0;i<keys0.length;i++){
            if (code.equals(keys0[i])){
                return modueImg0[i];
            }
        }
        for (int i=0;i<keys.length;i++){
            if (code.equals(keys[i])){
                return modueImg[i];
            }
        }
        for (int i=0;i<keys2.length;i++){
            if (code.equals(keys2[i])){
                return modueImg2[i];
            }
        }
        for (int i=0;i<keys3.length;i++){
            if (code.equals(keys3[i])){
                return modueImg3[i];
            }
        }
        for (int i=0;i<keys4.length;i++){
            if (code.equals(keys4[i])){
                return modueImg4[i];
            }
        }
        // 0 is not a valid drawable id, so callers get it for any unknown code.
        return 0;
    }
}
