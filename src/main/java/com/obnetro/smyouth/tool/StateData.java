/*
 * Holds app-wide state in one eagerly created instance, which getInstance and getOurInstance both
 * return. The selected article, the article and category lists, fragment names, the ExoPlayer and
 * assorted flags live on that instance. The track lists, country and three boolean flags are
 * static, so they are shared no matter which reference a caller holds. Getters return the stored
 * references themselves, so a caller that changes a returned list changes the shared state.
 * cleanStateData resets most of the instance and the track lists.
 */
package com.obnetro.smyouth.tool;

import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.view.CatChosen;
import com.obnetro.smyouth.view.MyListFragment;
import com.obnetro.smyouth.view.NewsList;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateData {
    /**
     * Static, so every caller sees one set of track lists. cleanStateData replaces them with new
     * lists instead of clearing them, so a reference taken earlier keeps the old contents.
     */
    public static List<Format> trackList = new ArrayList<>();
    public static List<String> trackString = new ArrayList<>();
    public static List<StreamKey> trackKeys = new ArrayList<>();
    public static String country = "MM";
    /**
     * Created when the class loads, and the private constructor keeps this the only instance.
     */
    private static StateData ourInstance = new StateData();
    public  ArticleData currentItem;
    public  HomeV.ArticleLatest homeCurrent;
    public ArrayList<Returnitem> dataList = new ArrayList<>();
    public ArrayList<String> fragname = new ArrayList<>();
    public  Map<String,String> fragMap = new HashMap<>();

    public List<ArticleData> artList;
  public SimpleExoPlayer  exoPlayer;

  public  MyListFragment listFragment;

    public   NewsList newsList;


  public   CatChosen catChosen;
    public List<ArticleData.RankArticle> ranksNow;
    public boolean isAudio = false;

    public String urladdress = "";
    public ArrayList<CatItems> catItems = new ArrayList<>();
    public HashMap<String, Boolean> childMap = new HashMap<>();

    public List<Categorylist.Category>  currenMain  = new ArrayList<>();
    Categorylist categories;
    public Categorylist.Category currentCategory;
    public String gologin;
    private String phoneNum = "000";
    public String splash = "";

    public static StateData getInstance() {
        return ourInstance;
    }

    public String getUrladdress() {
        return urladdress;
    }

    public void setUrladdress(String urladdress) {
        this.urladdress = urladdress;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void setExoPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public static List<StreamKey> getTrackKeys() {
        return trackKeys;
    }

    /**
     * An instance method that writes the static field, so it replaces the list that getTrackKeys
     * returns to every caller.
     */
    public void setTrackKeys(List<StreamKey> trackKeys) {
        StateData.trackKeys = trackKeys;
    }

    public Categorylist.Category getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(Categorylist.Category currentCategory) {
        this.currentCategory = currentCategory;
    }

    public HashMap<String, Boolean> getChildMap() {
        return childMap;
    }


    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getGologin() {
        return gologin;
    }

    public String getSplash() {
        return splash;
    }

    public void setGologin(String gologin) {
        this.gologin = gologin;
    }

    public void setChildMap(HashMap<String, Boolean> childMap) {
        this.childMap = childMap;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setIsAudio(boolean audio) {
        isAudio = audio;
    }

    public  List<ArticleData.RankArticle> getRanksNow() {
        return ranksNow;
    }
    public ArrayList<CatItems> getCatItems() {
        return catItems;
    }

    public void setCatItems(ArrayList<CatItems> catItems) {
        this.catItems = catItems;
    }

    public void setRanksNow(List<ArticleData.RankArticle> ranksNow) {
        this.ranksNow = ranksNow;
    }

    public HomeV.ArticleLatest getHomeCurrent() {
        return homeCurrent;
    }

    public void setHomeCurrent(HomeV.ArticleLatest homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public List<ArticleData> getArtList() {
        return artList;
    }

    public void setArtList(List<ArticleData> artList) {
        this.artList = artList;
    }

    public Categorylist getCategories() {
        return categories;
    }

    public void setCategories(Categorylist categories) {
        this.categories = categories;
    }

    public ArrayList<Returnitem> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Returnitem> dataList) {
        this.dataList = dataList;
    }

    public Set<String> getActs() {
        return acts;
    }

    /**
     * Accepts only a HashSet, although getActs exposes the field as a Set. The stored set is
     * returned as it is.
     */
    public void setActs(HashSet<String> acts) {
        this.acts = acts;
    }

    public final String detailf = "detailf";
    public final String listf = "listf";
    /**
     * Holds "cartf", not "cardf", so comparisons must use this field and not a literal built from
     * its name.
     */
    public final String cardf = "cartf";
    public final String categoryf = "categoryf";
    public final String choosef = "choosef";
    public final String tilef = "tilef";

    public ArticleData getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ArticleData currentItem) {
        this.currentItem = currentItem;
    }

    public static StateData getOurInstance() {
        return ourInstance;
    }

    private HashSet<String> acts = new HashSet<>();
    /**
     * The order is fixed: categoryf is at index 0 and detailf at index 5, so
     * frgNameList.indexOf(listf) is 4.
     */
    public final String[] fragarray = new String[]{categoryf, choosef, cardf, tilef, listf, detailf};
    /**
     * Copied into a new ArrayList, so entries can be added or removed without changing fragarray.
     */
    public final ArrayList<String> frgNameList = new ArrayList<>(Arrays.asList(fragarray));

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<String> parameter that erasure would
     * drop. The result is a Type that Gson's fromJson can use to build a list of strings.
     */
    public   Type getTypeList(){

        Type arraylistTypeToken = new TypeToken<ArrayList<String>>() {
        }.getType();

        return arraylistTypeToken;
    };


    private StateData() {
    }

    /**
     * Puts "-" between items but never before the first: ["a","b","c"] gives "a-b-c" and an empty
     * list gives "".
     */
    private String convertDash(ArrayList<String> list){
        StringBuilder joined = new StringBuilder();
        String separator = "";
        for (String item : list) {
            joined.append(separator);
            joined.append(item);
            separator = "-";
        }
        return  joined.toString();
    }


    /**
     * Reverses convertDash only when no item contains "-". "a-b-c" gives [a, b, c], but ["x-y"]
     * joins to "x-y" and splits back as [x, y]. String.split drops trailing empty strings, so
     * "a-b-" gives [a, b], while "" gives one empty string.
     */
    private ArrayList<String> convertToArray(String dp){

        String dpStringArray[] = dp.split("-");

        return new ArrayList<>(Arrays.asList(dpStringArray));
    }


    /**
     * Static, like isRelated and isClick, so these flags are shared by all callers and
     * cleanStateData leaves them unchanged.
     */
    public  static boolean isDetailShow = false;

    public static boolean isIsDetailShow() {
        return isDetailShow;
    }

    public static void setIsDetailShow(boolean isDetailShow) {
        StateData.isDetailShow = isDetailShow;
    }

    public static void setRelated(boolean related) {
        isRelated = related;
    }

    public static boolean isRelated() {
        return isRelated;
    }

    public  static boolean isRelated = false;

    public static boolean isIsClick() {
        return isClick;
    }

    public static void setIsClick(boolean isClick) {
        StateData.isClick = isClick;
    }

    public  static boolean isClick = false;


    /**
     * Later assignments override earlier ones, so artList and ranksNow end as null, not as empty
     * lists. Every other reset field ends as an empty collection, null, false or "". categories,
     * currentCategory, currenMain, childMap, acts, gologin, phoneNum, splash, country and the
     * static flags keep their values.
     */
    public void cleanStateData() {
        currentItem = null;
          dataList = new ArrayList<>();
          fragname = new ArrayList<>();
          artList = new ArrayList<>();
          fragMap = new HashMap<>();
          newsList = null;
          ranksNow = new ArrayList<>();
          isAudio = false;
          homeCurrent = null;
          trackList = new ArrayList<>();
          trackString = new ArrayList<>();
          trackKeys = new ArrayList<>();
          exoPlayer = null;
          urladdress = "";
          currentItem = null;
          dataList = new ArrayList<>();
          fragname = new ArrayList<>();
          artList = null;
          fragMap = new HashMap<>();
          newsList = null;
          listFragment = null;
          catChosen = null;
          ranksNow = null;
          isAudio = false;
          homeCurrent = null;
          trackList = new ArrayList<>();
          trackString = new ArrayList<>();
          trackKeys = new ArrayList<>();
          exoPlayer = null;
          urladdress = "";
          catItems= new ArrayList<>();
    }

}
