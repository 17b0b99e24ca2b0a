/*
 * A Serializable bean carrying one institution record, a hospital or a department, with its names,
 * type, category and grade codes, headcount, location, contact details, parent link, verification
 * flag and application type. Most codes are held as text, and many are paired with a separate
 * display-name field. Setters store values as given, with no validation and no syncing between a
 * code and its name, so callers must keep each pair consistent themselves.
 */
package com.zenbevia.vo;

import java.io.Serializable;

//id	医院Id
//	是	comName	医院名称
//	是	comShortName	医院简称
//	是	deptPhone	机构电话
//	否	avatar	机构头像
//	是	comType	机构类型，
//	  (医院)：
//            	0：公立，1：民营，2：外资,
//	  (科室)
//            	0：（内科）：1：（外科）：2：五官科：3：其它
//	否	category	机构种类
//			(医院)：
//            	0：综合医院：1：专科医院：2：中医医院：3：口腔医院
//	否	categoryName	机构种类
//	否	grade	机构等级
//			(医院)：
//			        1：三级甲等医院：2：三级乙等医院：3：三级丙等医院：4：二级甲等医院：5：二级乙等医院：6：二级丙等医院：7：一级医院
//	否	gradeName	机构等级
//	否	workers	人员数
//	否	provinceCode	省code
//	否	provinceName	省名称
//	否	cityCode	市code
//	否	cityName	市名称
//	否	districtCode	区/县code
//	否	districtName	区/县名称
//	否	contact	联系人名称
//	否	contactJob	联系人职务
//	否	contactJobName	联系人职务
//	否	contactMobile	联系人手机号
//	否	contactEmail	联系人邮箱
//	否	contactQq	联系人QQ
//	否	isSign	是否拥有标准稿库账户
//	否	comTypeName	机构类型，
//  (科室)
//            	0：（内科）：1：（外科）：2：五官科：3：其它
//	是	parentId	父机构id
//	否	domainCode	父机构域code
//	是	state	机构类型
//            	0：子科室，1：子院区，2：集团总院
//	是	isVerify	是否认证
//	          0：未认证，1：已认证
//	否	applyType	申请类型：1 正式申请 2 试用申请 3 延长试用申请

public class CreateHospitalVo  implements Serializable {

    /**
     * The id is an int that defaults to 0 until set, while parentId is a String, so comparing a
     * record's id with a child's parentId needs a conversion.
     */
    private int id;  // 医院ID
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    private String comName;   // 机构名称
    public void setComName(String comName) {
        this.comName = comName;
    }
    public String getComName() {
        return comName;
    }

    private String comShortName;  // 机构简称
    public void setComShortName(String comShortName) {
        this.comShortName = comShortName;
    }
    public String getComShortName() {
        return comShortName;
    }

    private String deptPhone;   // 机构电话
    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }
    public String getDeptPhone() {
        return deptPhone;
    }

    private String avatar;   // 机构头像
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    /**
     * The code is held as text, so compare it with "0" rather than 0.
     */
    private String comType;   // 机构类型，(医院)： 0：公立，1：民营，2：外资,(科室)0：（内科）：1：（外科）：2：五官科：3：其它
    public void setComType(String comType) {
        this.comType = comType;
    }
    public String getComType() {
        return comType;
    }
    /**
     * comTypeName is set independently of comType; changing one leaves the other unchanged.
     */
    private String comTypeName;   // 机构类型，(医院)： 0：公立，1：民营，2：外资,(科室)0：（内科）：1：（外科）：2：五官科：3：其它
    public void setComTypeName(String comTypeName) {
        this.comTypeName = comTypeName;
    }
    public String getComTypeName() {
        return comTypeName;
    }

    /**
     * category defaults to "" while categoryName defaults to null, so an unset record has an empty
     * code but no name.
     */
    private String category = "";   // 机构种类：(医院)：0：综合医院：1：专科医院：2：中医医院：3：口腔医院
       public void setCategory(String category) {
        this.category = category;
    }
    public String getCategory() {
        return category;
    }
    private String categoryName;   // 机构种类：(医院)：0：综合医院：1：专科医院：2：中医医院：3：口腔医院
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * grade is text that defaults to "", so a grade of 1 is stored as "1".
     */
    private String grade= "";   // 机构等级：(医院)：1：三级甲等医院：2：三级乙等医院：3：三级丙等医院：4：二级甲等医院：5：二级乙等医院：6：二级丙等医院：7：一级医院
        public void setGrade(String grade) {
        this.grade = grade;
    }
    public String getGrade() {
        return grade;
    }
    private String gradeName;   // 机构等级：(医院)：1：三级甲等医院：2：三级乙等医院：3：三级丙等医院：4：二级甲等医院：5：二级乙等医院：6：二级丙等医院：7：一级医院
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
    public String getGradeName() {
        return gradeName;
    }

    /**
     * The counts in workers and beds are strings; callers parse them if they need arithmetic.
     */
    private String workers;   // 人员数量
    public void setWorkers(String workers) {
        this.workers = workers;
    }
    public String getWorkers() {
        return workers;
    }
    private String beds;   // 机构床位数
    public void setBeds(String beds) {
        this.beds = beds;
    }
    public String getBeds() {
        return beds;
    }

    /**
     * provinceCode is a String that is null until set, whereas the city and district codes below
     * are ints that default to 0.
     */
    private String provinceCode;   // 省份Code
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    public String getProvinceCode() {
        return provinceCode;
    }
    private String provinceName;   // 省份名称
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    public String getProvinceName() {
        return provinceName;
    }

    private int cityCode;   // 城市Code
    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }
    public int getCityCode() {
        return cityCode;
    }
    private String cityName;   // 城市名称
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getCityName() {
        return cityName;
    }

    private int districtCode;   // 区县Code
    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }
    public int getDistrictCode() {
        return districtCode;
    }
    private String districtName;   // 区县名称
    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
    public String getDistrictName() {
        return districtName;
    }

    private String address;   // 机构地址
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    private String contact;   // 联系人
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getContact() {
        return contact;
    }
    /**
     * contactJob holds the job id and contactJobName holds its display text; the two are set
     * separately.
     */
    private String contactJob;   // 联系人职务 职务ID
    public void setContactJob(String contactJob) {
        this.contactJob = contactJob;
    }
    public String getContactJob() {
        return contactJob;
    }
    private String contactJobName;   // 联系人职务名称
    public void setContactJobName(String contactJobName) {
        this.contactJobName = contactJobName;
    }
    public String getContactJobName() {
        return contactJobName;
    }

    /**
     * The phone and mobile numbers are stored in separate fields, and setting one does not fill
     * the other.
     */
    private String contactPhone;   // 联系人电话
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
    public String getContactPhone() {
        return contactPhone;
    }
    private String contactMobile;   // 联系人手机
    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
    public String getContactMobile() {
        return contactMobile;
    }

    private String contactEmail;   // 联系人邮箱
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    public String getContactEmail() {
        return contactEmail;
    }
    private String contactQq;   // 联系人QQ
    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }
    public String getContactQq() {
        return contactQq;
    }
    private String contactWechatId;   // 联系人微信号
    public void setContactWechatId(String contactWechatId) {
        this.contactWechatId = contactWechatId;
    }
    public String getContactWechatId() {
        return contactWechatId;
    }

    /**
     * This flag is a String, not a boolean, so its value is compared as text.
     */
    private String isSign;   // 是否拥有标准稿库账户
    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
    public String getIsSign() {
        return isSign;
    }

    /**
     * addTime and the two pinyin fields have no defaults and stay null unless set.
     */
    private String addTime;   // 入库时间，非必填
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public String getAddTime() {
        return addTime;
    }

    private String fullPinyin;   // 机构名称全拼，非必填
    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }
    public String getFullPinyin() {
        return fullPinyin;
    }

    private String firstPinyin;   // 机构名称首拼，非必填
    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }
    public String getFirstPinyin() {
        return firstPinyin;
    }

    /**
     * parentId and domainCode together identify the parent organisation; both are stored as
     * strings.
     */
    private String parentId;   // 父机构id
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getParentId() {
        return parentId;
    }

    private String domainCode;   // 父机构域code
    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }
    public String getDomainCode() {
        return domainCode;
    }

    /**
     * state holds its code as text, for example "2".
     */
    private String state;   // 机构类型， 0：子科室，1：子院区，2：集团总院
    public void setState(String state) {
        this.state = state;
    }
    public String getState() {
        return state;
    }

    /**
     * The verification flag is text, so check it with "1".equals(isVerify) rather than a boolean
     * test.
     */
    private String isVerify;   //  是否认证，0：未认证，1：已认证
    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }
    public String getIsVerify() {
        return isVerify;
    }
    /**
     * applyType defaults to 0, which is none of the listed values 1 to 3, so an unset application
     * type can be detected.
     */
    private int applyType;   //  申请类型：1 正式申请 2 试用申请 3 延长试用申请

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
    /**
     * This flag defaults to false. Its accessors are named setMandatory and isMandatory, so
     * JavaBeans introspection sees a property named "mandatory" while the field itself is named
     * isMandatory.
     */
    private boolean isMandatory = false;

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }
    public boolean isMandatory() {
        return isMandatory;
    }
}
