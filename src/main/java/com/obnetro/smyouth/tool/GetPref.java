/*
 * Wraps one private SharedPreferences file, opened in the constructor, with typed getters and
 * setters for settings, notification text, login and OTP values, and download and playback state.
 * Most per-item values use a key made by joining a caller's id to a fixed suffix or prefix, so a
 * setter and its getter must be given the same id. Each setter writes through apply(), which
 * updates the in-memory map at once and saves to disk in the background, so a read after a write
 * in the same process sees the new value. A few values pass through AESdata on the way in and out.
 * Some accessors depend on other stored values, such as the work status or the saved title and
 * episode.
 */
package com.obnetro.smyouth.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obnetro.smyouth.utility.AESdata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GetPref {
    /**
     * Public, so callers can read or edit any key in this file directly and bypass the typed
     * accessors.
     */
    public SharedPreferences prefs;

    public GetPref(Context con) {
        // The framework keeps one SharedPreferences per name in a process, so every GetPref built
        // from any Context shares this state.
        this.prefs = con.getSharedPreferences(
                "ShwePref", Context.MODE_PRIVATE);

    }


    //noti_type
    public String getNotiType(String id) {
        // The key is the prefix plus the id, e.g. id "12" reads "noti_type_12"; an unset key gives
        // an empty string.
        return prefs.getString("noti_type_"+id, "");
    }

    public void setNotiType(String id,String type) {
        prefs.edit().putString("noti_type_"+id, type).apply();
    }


    //nti_artlist
    public String getNotiArticleList(String id) {
        return prefs.getString("nti_artlist_"+id, "");
    }

    public void setNotiArticleList(String nid,String list) {
        prefs.edit().putString("nti_artlist_"+nid, list).apply();
    }







    //noti_sum
    public String getNSummary(String id) {
        return prefs.getString("noti_sum_"+id, "");
    }

    public void setNSummary(String id,String summary) {
        prefs.edit().putString("noti_sum_"+id, summary).apply();
    }


    //no_ti
    public String getNotiTittle(String id) {
        return prefs.getString("no_ti_"+id, "");
    }

    public void setNotiTittle(String id,String tittle) {
        prefs.edit().putString("no_ti_"+id, tittle).apply();
    }


    //noti_img
    public String getNotiImage(String id) {
        // The default is encrypted before decryptData runs, so unset and stored values take the
        // same decrypt path.
        return AESdata.decryptData( prefs.getString("noti_img_"+id, AESdata.encryptData("")));
    }

    public void setNotiImage(String id,String imgLink) {
        // Only the encrypted form is stored, so reading this key straight from prefs yields
        // ciphertext, not the link.
        prefs.edit().putString("noti_img_"+id, AESdata.encryptData(imgLink)).apply();
    }

    //heart_shown
    public boolean isHeartTuto() {
        // False until setTutoHeart runs; no setter here writes false back.
        return prefs.getBoolean("heart_shown", false);
    }

    public void setTutoHeart() {
        prefs.edit().putBoolean("heart_shown", true).apply();
    }

    //tab_shown
    public boolean isTabTuto() {
        return prefs.getBoolean("tab_shown", false);
    }

    public void setTabTuto() {
        prefs.edit().putBoolean("tab_shown", true).apply();
    }

    //android_os
    public String getPlatForm() {
        // setPlatform writes this key; it stays empty until then.
        return prefs.getString("android_os", "");
    }

    //dlvid
    public String getDlVid(String uid) {
        // The id comes before the suffix with no separator, e.g. uid "7" reads "7dlvid".
        return prefs.getString(uid+"dlvid", "");
    }

    public void setDlVid(String uid,String vidvalue) {
        prefs.edit().putString(uid+"dlvid", vidvalue).apply();
    }


    //c_user
    public String getName() {
        return prefs.getString("c_user", "");
    }

    public void setName(String name) {
        prefs.edit().putString("c_user", name).apply();
    }


    //nav_posi
    public int getNavPos() {
        return prefs.getInt("nav_posi", 0);
    }

    public void setNavPos(int navPos) {
        prefs.edit().putInt("nav_posi", navPos).apply();
    }


    //locale_code
    public String getLocale() {
        return prefs.getString("locale_code", "");
    }

    public void setLocale(String locale) {
        prefs.edit().putString("locale_code", locale).apply();
    }

    //lan_code
    public String getLan() {
        return prefs.getString("lan_code", "");
    }

    public void setLan(String uni) {
        prefs.edit().putString("lan_code", uni).apply();
    }


    //user_status
    public void setUserStatus(String shwe_user) {
        prefs.edit().putString("user_status", shwe_user).apply();
    }


    //progress
    public String getDlStatus(String dlpa) {
        // Stored as a string; a key never written gives "0", e.g. dlpa "a1" reads "a1progress".
        return prefs.getString(dlpa+"progress", "0");
    }

    public void setDlstatus(String dlparam,String perce) {
        prefs.edit().putString(dlparam+"progress", perce).apply();
    }

    //file size
    public long getDlFileSize(String cid) {
        // Here the fixed part leads, so id "5" gives key "file_size5"; unset gives 0.
        return prefs.getLong( "file_size"+cid, 0);
    }

    public void setDlFileSize(String id,long lvalue) {
        prefs.edit().putLong( "file_size"+id, lvalue).apply();
    }

    //candl
    public String getCanDl(String par) {
        // Defaults to "1" when nothing has been written for this key.
        return prefs.getString(par+"candl", "1");
    }

    public void setCanDl(String par, String val) {
        prefs.edit().putString(par+"candl", val).apply();
    }

    //nowdl
    public boolean isDlNow(String cast) {
        // False until setDlNow stores true for the same key.
        return prefs.getBoolean(  cast+"nowdl", false);
    }

    public void setDlNow(String cast, boolean val) {
        prefs.edit().putBoolean( cast+"nowdl", val).apply();
    }

    //dlinkurl
    public String getDllink(String cl) {
        return prefs.getString(   cl+"dlinkurl", "");
    }

    public void setDllink(String castL,String link) {
        prefs.edit().putString(   castL+"dlinkurl", link).apply();
    }

    //lastm  (last_ time)
    public Long getLastT(String ct) {
        // getLong returns a primitive that is boxed into a Long; unset gives 0.
        return prefs.getLong(ct+"lastm", 0);
    }

    public void setLastT(String cast,Long l) {
        // putLong takes a primitive, so l is unboxed and a null argument throws
        // NullPointerException.
        prefs.edit().putLong( cast+"lastm", l).apply();
    }

    //prtotal
    public String getDlTotal(String dlpa) {
        // Defaults to "1", not "0", when unset; writes only come from setDlTotal, which checks the
        // work status first.
        return prefs.getString(dlpa+"prtotal", "1");
    }

    public void setDlTotal(String dlparam,String perce) {

        // The total is saved only while the work status for the same key is "start" (case
        // ignored). Call setWorkStatus(id, "start") first, or the write is silently dropped.
        if(getWorkStatus(dlparam).equalsIgnoreCase("start"))
            prefs.edit().putString(dlparam+"prtotal", perce).apply();
    }


    //user_status
    public String getUserStatus() {
        return prefs.getString("user_status", "");
    }


    //work status
    public String getWorkStatus(String id) {
        // Defaults to "stop", so setDlTotal drops writes for any id whose status was never set.
        return prefs.getString(id+"work_status", "stop");
    }

    public void setWorkStatus(String id,String stus) {
        prefs.edit().putString(id+"work_status", stus).apply();
    }


    //otptxt
    public void setOtpTxt(String otpTxt) {
        prefs.edit().putString("otptxt", otpTxt).apply();
    }


    //tran_time
    public String getTransStartTime() {
        // Kept as a string; "0" when no start time has been saved.
        return prefs.getString("tran_time", "0");
    }

    public void setTransStartTime(String trant) {
        prefs.edit().putString("tran_time", trant).apply();
    }


    //stop_transaction
    public void setRmTransaction(String transaction) {
        prefs.edit().putString("stop_transaction", transaction).apply();
    }


    //otp_transaction
    public String getOtpTransaction() {
        return prefs.getString("otp_transaction", "");
    }

    public void setOtpTransaction(String trans) {
        prefs.edit().putString("otp_transaction", trans).apply();
    }


    //ismsdn
    public boolean isMsdn() {
        return prefs.getBoolean("ismsdn", false);
    }

    public void setisMsdn(boolean ismsdn) {
        prefs.edit().putBoolean("ismsdn", ismsdn).apply();
    }


    //register
    public String getIsRegister() {
        // Reads "yes" until setRegister stores something else.
        return prefs.getString("api_register", "yes");
    }

    public void setRegister(String ok) {
        prefs.edit().putString("api_register", ok).apply();
    }


    //platform
    public void setPlatform(String platform) {
        prefs.edit().putString("android_os", platform).apply();
    }


    //can_login
    public String getCanLogin() {
        // The stored value is passed to Tl.el, then read again for the return.
        Tl.el("can_logn",prefs.getString("can_login", ""));

        return prefs.getString("can_login", "");
    }

    public void setDologin(String cando) {
        prefs.edit().putString("can_login", cando).apply();
        Tl.el("can_logn",cando);
    }


    //admin_notidate
    public String getAdminNotiDate() {
        return prefs.getString("admin_notidate", "");

    }

    public void setAdminNotiDate(String date) {
        prefs.edit().putString("admin_notidate", date).apply();

    }


    //update_body
    public String getUpdateNews(String date) {
        // The key is the date string followed by "update_body".
        return prefs.getString(date+"update_body", "");
    }

    public void setUpdateNews(String date,String body) {
        prefs.edit().putString(date+"update_body", body).apply();
    }


    //noti_rec1
    public String getCanNoti() {
        return prefs.getString("noti_rec1", "");
    }

    public void setCanNoti(String list) {
        prefs.edit().putString("noti_rec1", list).apply();
    }


    //noti_register
    public boolean getIsNotiRegister() {
        return prefs.getBoolean("noti_register", false);
    }

    public void setNotiRegister(boolean bol) {
        prefs.edit().putBoolean("noti_register", bol).apply();
    }


    //saving_image
    public String getSaveImage() {
        return prefs.getString("saving_image", "");
    }


    //old_count
    public int getOldCount() {
        return prefs.getInt("old_count", 0);
    }

    public void setOldCount(int c) {
        prefs.edit().putInt("old_count", c).apply();
    }


    //update_date
    public String getUpdateDate() {
        return prefs.getString("update_date", "");
    }

    public void setUpdateDate(String upd) {
        prefs.edit().putString("update_date", upd).apply();

    }

    //_update_noti
    public String getNewsUpdateNoti(String date) {
        // Uses the same date-plus-suffix key that deleteNewsUpdate removes, so both must be given
        // the same date string.
        return prefs.getString(date+"_update_noti", "");
    }

    public void setNewsUpdateNoti(String date,String val) {
        prefs.edit().putString(date+"_update_noti", val).apply();
    }

    public void deleteNewsUpdate(String datestr) {
        prefs.edit().remove(datestr+"_update_noti").apply();
    }




    //admin_nt

    public String getAdminNotiList() {
        // Returns the raw JSON array text that setAdminNotiList writes, not a list; parse it with
        // Gson and an ArrayList<String> type to get the items back.
        return prefs.getString("admin_nt", "");
    }

    public void setAdminNotiList(String date,ArrayList<String> list) {


        //Save Object
        Gson gson = new Gson();
        // The TypeToken fixes the element type, so a list of "a" and "b" is stored as the JSON
        // text ["a","b"].
        String json = gson.toJson(list, new TypeToken<ArrayList<String>>(){}.getType());

        // Replaces any earlier list stored under this key.
        prefs.edit().putString("admin_nt", json).apply();

    }



    //noti body
    public String getNotiBody(String id) {
        // The suffix ends with an underscore, so id "9" reads "9notibody_".
        return prefs.getString(id+"notibody_", "");
    }
    public void saveNotiBody(String id,String notibody) {
        prefs.edit().putString(id+"notibody_", notibody).apply();
    }








    public List<String> getNotiAsList() {

        // Splits on "-", e.g. "a-b-c" gives [a, b, c]; an empty stored value gives a one-element
        // list holding "", not an empty list, and trailing empty parts are dropped.
        String[] arr = getNotiList().split("-");
        // Copied into an ArrayList because Arrays.asList is fixed-size; callers can add to or
        // remove from the result.
        return new ArrayList<String>(Arrays.asList(arr));
    }





    //noticelist
    public String getNotiList() {
        return prefs.getString("noti_listm", "");
    }

    public void setNotiList(String nlist) {
        prefs.edit().putString("noti_listm", nlist).apply();
    }


    //hasnoti
    public boolean hasNotiSms(String notiDate) {
        // setNotiSms only ever stores true, so once set, the flag for that key stays true through
        // these accessors.
        return prefs.getBoolean(notiDate+"hasnoti", false);
    }

    public void setNotiSms(String id) {
        prefs.edit().putBoolean(id+"hasnoti", true).apply();
    }

    //login_date
    public String getLoginDate() {
        return prefs.getString("login_date", "");
    }

    public void setLoginDate(String datestr) {
        prefs.edit().putString("login_date", datestr).apply();
    }



    //article_save_list
    public String getSaveArticles() {
        return prefs.getString("article_save_list", "");
    }

    public void setArtiSaveList(String savelist) {
        prefs.edit().putString("article_save_list", savelist).apply();
    }




    //C_Pos
    public int getSubPos() {
        return prefs.getInt("c_pos",0);
    }

    public void setSubPos(int value) {
        prefs.edit().putInt("c_pos", value).apply();
    }


    //pager_positon
    public int getPagePos() {
        return prefs.getInt("pager_positon",0);
    }

    public void setPagePos(int pos) {
        prefs.edit().putInt("pager_positon", pos).apply();
    }


    //news_cat
    public int getCatPos() {
        return prefs.getInt("news_cat",0);
    }

    public void setCatPos(int pos) {
        prefs.edit().putInt("news_cat", pos).apply();
    }


    //is_save
    public boolean getIsSave() {
        return prefs.getBoolean("is_save",false);
    }

    public void setIsSave(boolean isSave) {
        prefs.edit().putBoolean("is_save", isSave).apply();
    }


    //usercat
    public String getUsrCat() {
        // Defaults to "1" when no category has been stored.
        return prefs.getString("usercat","1");
    }

    public void setUserCat(String value) {
        prefs.edit().putString("usercat", value).apply();
    }

    //choosen
    public boolean isFavChoosen() {
        return prefs.getBoolean("choosen", false);
    }

    public void setFavChoosen(boolean bvalue) {
        prefs.edit().putBoolean("choosen", bvalue).apply();
    }

    // stores the id under its own value as key
    public void setFavId(String num) {
        // No getter exists here; callers read the value back through prefs, using num as the key.
        prefs.edit().putString(num,num).apply();
    }

    //home_category

    public String getCatData() {
        return prefs.getString("home_category", "");
    }

    public void setCatData(String catraw) {
        prefs.edit().putString("home_category", catraw).apply();
    }

    //view
    public int getViewType() {
        // Defaults to 2 when no view type has been stored.
        return prefs.getInt("view", 2);
    }

    public void setViewType(int v) {
        prefs.edit().putInt("view", v).apply();
    }

    public boolean getCat(String key) {
        // The caller's key is used unchanged, so it shares the key space with every fixed key in
        // this file; unset gives false.
        return prefs.getBoolean(key,false);
    }

    public void setCat(String key, boolean bo) {
        prefs.edit().putBoolean(key,bo).apply();
    }


    //byoh user
    public String getUserType() {
        return prefs.getString("byoh_user_type", "");
    }

    public void setUserType(String type) {
        prefs.edit().putString("byoh_user_type", type).apply();
    }



    //shwe user
    public String getShweUser() {
        // Defaults to "test_user" until a user is stored.
        return prefs.getString("shwe_user", "test_user");
    }

    public void setShweUser(String shwe_user) {
        prefs.edit().putString("shwe_user", shwe_user).apply();
    }


    //otpcode (user otp)
    public String getCode() {
        AESdata.encryptData("aaaa");
        // The stored code is encrypted; when none is stored, an encrypted "aaaa" goes to
        // decryptData in its place.
        return AESdata.decryptData( prefs.getString("otpcode", AESdata.encryptData("aaaa")));
    }

    public void setCode(String code) {
        // Any exception from encryption or the edit is printed and swallowed, so a failed call
        // keeps the previous code and the caller is not told.
        try {

            prefs.edit().putString("otpcode",AESdata.encryptData(code)).apply();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //price

    public String getPrice() {
        // Defaults to "0ks" when no price has been stored.
        return prefs.getString("price_data", "0ks");
    }

    public void setPrice(String price) {
        prefs.edit().putString("price_data", price).apply();
    }

    //imei
    public void setImei(String imei_num) {
        prefs.edit().putString("imei", imei_num).apply();
    }

    public String getImei() {
        return prefs.getString("imei", "0000000");
    }

    //width
    public int getWidth() {
        return prefs.getInt("width", 0);
    }

    public void setWidth(int width) {
        prefs.edit().putInt("width", width).apply();
    }

    //wdp
    public int getWdp() {
        return prefs.getInt("wdp", 0);
    }

    public void setWdp(int wdp) {
        prefs.edit().putInt("wdp", wdp).apply();
    }

    //atom_num
    public void setTelenor(String atomNum) {
        prefs.edit().putString("atom_num_k", atomNum).apply();
    }

    public String getTelenor() {
        return prefs.getString("atom_num_k", "000000");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id_k", userId).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id_k", "");
    }

    public String getPhone() {
        // "00000000" is both the default and the marker getTempPhone checks to decide whether to
        // store a generated number.
        return prefs.getString("phone_num", "00000000");
    }

    public void setPhone(String num) {
        prefs.edit().putString("phone_num", num).apply();
    }



    public void setMptPhone(String num) {
        prefs.edit().putString("phone_mpt", num).apply();
    }

    public String getMptPhone() {
        return prefs.getString("phone_mpt", "00000000");
    }

    //otp_time
    public void setOtpTime(long time) {
        prefs.edit().putLong("otp_time", time).apply();
    }

    public long getOtpTime() {
        // Zero means no OTP time has been saved.
        return prefs.getLong("otp_time", 0);
    }

    //sms
    public void setSms(String sms_key) {
        prefs.edit().putString("sms_key", sms_key).apply();
    }

    public String getSms() {
        // Defaults to "success" when nothing has been stored.
        return prefs.getString("sms_key", "success");
    }

    //live
    public void setObj(String alive) {
        prefs.edit().putString("live", alive).apply();
    }

    public String getObj() {
        // Defaults to "none" when nothing has been stored.
        return prefs.getString("live", "none");
    }

    //status
    public String getStatus() {
        return prefs.getString("status", "sucess");
    }

    public void setStatus(String stus) {
        prefs.edit().putString("status", stus).apply();
    }

    //admin_noti
    public void clearAdminNoti() {
        prefs.edit().remove("admin_noti").apply();
        prefs.edit().remove("admin_notidate").apply();

        String string = prefs.getString("admin_noti", "");
        List<String> stylesList = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {

            //GET Object and convert to array list
            Gson gson = new Gson();
            // Parses a JSON string array into a list; the null check below guards against Gson
            // returning null.
            stylesList = gson.fromJson(string, new TypeToken<ArrayList<String>>(){}.getType());
        }

        if(stylesList!=null&&stylesList.size()>0){
            for(int i=0; i<stylesList.size(); i++){
                // Removes each listed id's body key, formed as the id followed by "notibody".
                prefs.edit().remove(stylesList.get(i)+"notibody").apply();
            }
        }

    }




    /**
     * Draws 0 to 9999 and pads to four digits, e.g. 42 becomes "0042"; a new Random is made on
     * each call.
     */
    public String codeGen() {
        Random random = new Random();
        return String.format("%04d", random.nextInt(10000));
    }

    public String getTempPhone() {
        Random random = new Random();
        // The draw spans -1 to 99998, and "%04d" sets only a minimum width, so 7 gives "0007"
        // while 12345 stays five digits.
        String codenum = String.format("%04d", random.nextInt(100000) -1);

        // A number is stored only while the phone is still the default, so later calls return the
        // same saved value.
        if(getPhone().equalsIgnoreCase("00000000")){
            setPhone(codenum);
        }
        // Returns the saved phone after a fixed prefix, e.g. a saved "0042" gives "959440042".
        return "95944"+getPhone();
    }















    //wepi
    public String getWepi() {
        return prefs.getString("wepi", "");
    }

    public void setWepi(String wepi) {
        prefs.edit().putString("wepi", wepi).apply();
    }


    //wtitle
    public String getWtittle() {
        return prefs.getString("wtitle", "");
    }

    public void setWtitle(String wtitle) {
        prefs.edit().putString("wtitle", wtitle).apply();
    }


    //wimage
    public String getWimg() {
        return prefs.getString("wimg", "");
    }

    public void setWimg(String wimg) {
        prefs.edit().putString("wimg", wimg).apply();
    }



    //epi
    public String getEpi(String epikey) {
        // Defaults to "99999"; getProgress and setProgress build their key from this value.
        return prefs.getString( epikey+"epinum", "99999");
    }

    public void setEpi(String epikey,String epi) {
        prefs.edit().putString( epikey+"epinum", epi).apply();
    }


    //dtitle
    public String getDtitle(String dtkey) {
        return prefs.getString( dtkey+"name", "");
    }

    public void setDtitle(String dtkey,String dtitle) {
        prefs.edit().putString( dtkey+"name", dtitle).apply();
    }


    //dposter
    public String getDposter(String pkey) {
        return prefs.getString( pkey+"poster", "");
    }

    public void setDposter(String pkey,String pvalue) {
        prefs.edit().putString( pkey+"poster", pvalue).apply();
    }



    //dEpi img
    public String getDEpiImg(String param) {
        return prefs.getString( param+"epiimg", "");
    }

    public void setDEpiImg(String img,String imglink) {
        prefs.edit().putString(img  +"epiimg", imglink).apply();
    }



    //depi
    public String getDepi(String epikey) {
        return prefs.getString(epikey+"episode", "");
    }

    public void setDepi(String epikey,String depi) {
        prefs.edit().putString( epikey+"episode", depi).apply();
    }



    //ddetail
    public String getDdetail(String dkey) {
        return prefs.getString( dkey+"detail", "");
    }

    public void setDdetail(String dkey,String dt) {
        prefs.edit().putString( dkey+"detail", dt).apply();
    }



    //ddate
    public String getDdate(String dkey) {
        return prefs.getString(dkey+"epi_duration", "");
    }

    public void setDdate(String dkey,String gdate) {
        prefs.edit().putString( dkey+"epi_duration", gdate).apply();
    }





    //is_rooted
    public boolean isRooted() {
        return prefs.getBoolean          ("is_rooted", false);
    }

    public void setIsRooted(boolean isroot) {
        prefs.edit().putBoolean         ("is_rooted",isroot ).apply();
    }





    //dlid
    public void setDlid(String key,String value) {
        prefs.edit().putString( key+"dlid", value).apply();
    }




    //dfile
    public String getDfile(String pera) {
        // Defaults to "blank" rather than an empty string when unset.
        return prefs.getString(pera+"file", "blank");
    }

    public void setDfile(String pera,String value) {
        prefs.edit().putString( pera+"file", value).apply();
    }





    //progress
    public String getProgress(String pkey) {
        // The key is the stored "wtitle" value followed by the episode stored for pkey, e.g.
        // "Show" and "3" give "Show3", or "Show99999" if no episode is stored; set both before
        // calling.
        return prefs.getString(getWtittle()+getEpi(pkey), "0");
    }

    public void setProgress(String pkey,String pg) {
        // Writes under the same composite key as getProgress, so the title and episode must match
        // at both calls.
        prefs.edit().putString(getWtittle()+getEpi(pkey), pg).apply();
    }






    //watch
    public boolean isWatch() {
        return prefs.getBoolean          ("watch", false);
    }

    public void setIsWatch(boolean bool) {
        prefs.edit().putBoolean          ("watch",bool ).apply();
    }





    //offline_link
    public String getOfflineLink(String param) {
        return prefs.getString( param+"offline_link", "");
    }

    public void setOfflineLink(String param,String olink) {
        prefs.edit().putString( param+"offline_link", olink).apply();
    }






    //isfirst
    public boolean getIsFirst() {
        // Stored under "isfirst_"; false until setIsFirst stores true.
        return prefs.getBoolean          ("isfirst_", false);
    }

    public void setIsFirst(boolean isFirst) {
        prefs.edit().putBoolean          ("isfirst_",isFirst ).apply();
    }



}
