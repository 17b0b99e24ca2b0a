/*
 * Declares nested interfaces of callback methods, taking strings, numbers and flags, for web
 * screens to implement; the outer class has no members of its own. SelectTheUnitJs is a parent of
 * every interface that extends another one, and ToolsReportJs adds a get/set pair for tool
 * reports. MainWorkjs is the widest set, built on toolsJs, and StudyJs adds one more method on top
 * of it.
 */
package com.zenbevia.web;

public class CommonWebInter {

    //-------------------完整的首页js接口--------------------------

    public interface toolsJs  extends SelectTheUnitJs {

        void saveCache(String key, String type, String cacheName);

        void getCache(String key, String type);
    }

    /**
     * Implementers also supply selectTheUnit and the tool-report pair through the two parents.
     */
    public interface ReportJs extends SelectTheUnitJs, ToolsReportJs {
        public void generateReport(String json);

        void showShareViewLink(String title, String subtitle, String content, String link);

        public void showShareView(String title, String subtitle, String content);

        public void request(String json);

        void startProblemAcivity(int type);

        void goToSupervisorBookDtail(String id, String toolCode);

        void showImgs(int index, String[] json);

        void showBack();

        void showBack(boolean show);
    }

    public interface StudyJs extends MainWorkjs {
        void jumpMessagePage();

        /**
         * showBack is already inherited from MainWorkjs, so declaring it again adds no new method.
         */
        @Override
        void showBack();
    }

    /**
     * toolsJs already extends SelectTheUnitJs; the repeated parent merges into the same single
     * selectTheUnit method.
     */
    public interface MainWorkjs extends toolsJs, SelectTheUnitJs, ToolsReportJs {
        public void startProblemAcivity(int type);

        public void generateSupervisorBook(String json);

        public void goToSupervisorBook(String json);

        public void showImgs(int index, String[] json);

        public void getGradeWithTotal();

        public void request(String json);

        public void generateReport(String json);

        public void showGL(String title, String url);

        public void showRightButton(String type, String title);

        public void setNavTitle(String title);

        public void goToSupervisorBookDtail(String id, String toolCode);

        public void getPhotoCallback(String url);

        public void showShareView(String title, String subtitle, String content);

        public void reLogin();

        void showShareViewLink(String title, String subtitle, String content, String link);

        void mobclickAgentOnevent(String s, String s2);

        void showBack();

        void showBack(boolean show);
        /**
         * With the two overloads above, implementers must supply all three forms of showBack.
         */
        void showBack(boolean show,boolean grobalSrcoll);


        void showTabWeb(String urlweb, String nameweb);

        void onTell(String num);
    }

    public interface ToolsReportJs {
        void getToolsReport(String toolCode);

        void setToolsReport(String toolCode, String data);
    }

    public interface SelectTheUnitJs {
        /**
         * Same signature in every interface that extends this one, so implementers write it only
         * once.
         */
        void selectTheUnit(String Id, String Name, String DepId, boolean single);
    }

    public interface HandReportJs extends SelectTheUnitJs {
        public void jumpNext(String json);

        public void request(String json);
    }
}
