/*
 * Holds one process-wide set of LiveData streams through which repositories such as CheckUser and
 * DataStore hand results to observers. The single instance is created eagerly when the class loads
 * and is reached through getC. Each stream is created either in its declaration or in the private
 * constructor. clearDatalive swaps the constructor-created streams for new empty ones, while the
 * streams initialised at declaration keep their values.
 */
package com.obnetro.smyouth.dataRepo;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.BalanceResponse;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.CommentHolder;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.model.TelenorResponse;
import com.obnetro.smyouth.model.TopUpResponse;
import com.obnetro.smyouth.model.VipInfo;
import com.obnetro.smyouth.model.WaveResponse;
import com.obnetro.smyouth.utility.FavBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataLive {

    public MutableLiveData<VipInfo> vipInfoLive=new MutableLiveData<>();

    public MutableLiveData<String> opType=new MutableLiveData<>();

    public MediatorLiveData<MutableLiveData> allLiveData=new MediatorLiveData<>();

    public MutableLiveData<BalanceResponse> balanceData=new MutableLiveData<>();

    public MutableLiveData<String> userType=new MutableLiveData<>();

    public MutableLiveData<TopUpResponse> topUpResLive=new MutableLiveData<>();
    public MutableLiveData<Map<String,java.util.List<HomeV.ArticleLatest>>> relatedMap;

    public MutableLiveData<List<ArticleData>> notiArticleList;

    public MutableLiveData<String> playState;

    public MutableLiveData<String> phoneNumber;

    public MutableLiveData<List<HomeV.ArticleLatest>> searchLive;

    public MutableLiveData<Map<String,String>> setString;

    public MutableLiveData<ArrayList<FavBean>> favLiveData;

    public MutableLiveData<String> dataUpdate;

    public MutableLiveData<List<NavData>> naviChildList;

    public MutableLiveData<String> viewPnotifier;

    public MutableLiveData<CommentHolder> commentLive;

    public MutableLiveData<List<CatItems>> subLive;

    /**
     * Static and never assigned in this class, so it stays null until some caller sets it.
     */
    public static MutableLiveData<List<CatItems>> catLive;

    public MutableLiveData<Categorylist> mainCategory;

    public MutableLiveData<Categorylist.ChildList> childLive;

    public MutableLiveData<List<ArticleData>> notiArticle;

    public MutableLiveData<List<ArticleData>> slideArticle;



    /**
     * Receives sco.userUpdating while a status refresh runs, and the mapped user type from readHe.
     */
    public MutableLiveData<String> userStus;

    public MutableLiveData<String> leftShow;

    public MutableLiveData<HomeV> homeLive;
    public MutableLiveData<TelenorResponse> telenorResp=new MutableLiveData<>();

    public MutableLiveData<TelenorResponse> telenorStop=new MutableLiveData<>();

    public MutableLiveData<Auth> heStus=new MutableLiveData<>();


    public MutableLiveData<String> redeemStus=new MutableLiveData<>();

    public MutableLiveData<List<HomeV.ArticleLatest>> homeArticle;

    /**
     * A plain list with no change notification. The setter keeps the caller's reference, not a
     * copy.
     */
    public List<Categorylist.Category> categoryList=new ArrayList<>();

    public List<Categorylist.Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Categorylist.Category> categoryList) {
        this.categoryList = categoryList;
    }

    public  MutableLiveData<WaveResponse> waveRes=new MutableLiveData<>();


    /**
     * Created during class initialisation, which the JVM performs once and thread-safely, so getC
     * needs no locking.
     */
    private  static DataLive dataLive=new DataLive();



    /**
     * Private, so instances are only created by the static field unless setDataLive supplies
     * another.
     */
    private  DataLive(){
        this.relatedMap=new MutableLiveData<>();
        this.notiArticleList=new MutableLiveData<>();
        this.playState=new MutableLiveData<>();
        this.phoneNumber=new MutableLiveData<>();
        this.searchLive=new MutableLiveData<>();
        this.setString=new MutableLiveData<>();
        this.favLiveData=new MutableLiveData<>();
        this.dataUpdate=new MutableLiveData<>();
        this.naviChildList=new MutableLiveData<>();

        this.viewPnotifier=new MutableLiveData<>();

        this.commentLive=new MutableLiveData<>();

        this.subLive=new MutableLiveData<>();

        this.mainCategory=new MutableLiveData<>();

        this.childLive=new MutableLiveData<>();

        this.notiArticle=new MutableLiveData<>();

        this.slideArticle=new MutableLiveData<>();


        this.userStus=new MutableLiveData<>();
        this.leftShow=new MutableLiveData<>();

        this.homeLive=new MutableLiveData<>();

        this.homeArticle=new MutableLiveData<>();
    }

    public static  DataLive getC(){


        return dataLive;
    }

    /**
     * Replaces the shared instance. Code already holding the old one keeps using it.
     */
    public static void setDataLive(DataLive dataLive) {
        DataLive.dataLive = dataLive;
    }

    public MutableLiveData<List<CatItems>> getSubLive() {
        return subLive;
    }

    /**
     * A new LiveData here leaves existing observers on the old object, which no longer receives
     * posts made through this field.
     */
    public void setSubLive(MutableLiveData<List<CatItems>> subLive) {
        this.subLive = subLive;
    }

    public MutableLiveData<String> getUserStus() {
        return userStus;
    }

    public void setUserStus(MutableLiveData<String> userStus) {
        this.userStus = userStus;
    }

    public MutableLiveData<String> getLeftShow() {
        return leftShow;
    }

    public void setLeftShow(MutableLiveData<String> leftShow) {
        this.leftShow = leftShow;
    }

    /**
     * New empty instances mean late observers get no stale value. Observers already attached stay
     * on the discarded objects and miss later posts until they observe again.
     * Declaration-initialised streams such as balanceData, topUpResLive and heStus are not reset.
     */
    public void clearDatalive() {

        relatedMap=new MutableLiveData<>();
        notiArticleList=new MutableLiveData<>();
        playState=new MutableLiveData<>();
        phoneNumber=new MutableLiveData<>();
        searchLive=new MutableLiveData<>();
        setString=new MutableLiveData<>();
        favLiveData=new MutableLiveData<>();
        dataUpdate=new MutableLiveData<>();
        naviChildList=new MutableLiveData<>();
        viewPnotifier=new MutableLiveData<>();
        commentLive=new MutableLiveData<>();
        subLive=new MutableLiveData<>();
        mainCategory=new MutableLiveData<>();
        childLive=new MutableLiveData<>();
        notiArticle=new MutableLiveData<>();
        slideArticle=new MutableLiveData<>();
        userStus=new MutableLiveData<>();
        leftShow=new MutableLiveData<>();
        homeLive=new MutableLiveData<>();
        homeArticle=new MutableLiveData<>();

    }



}
