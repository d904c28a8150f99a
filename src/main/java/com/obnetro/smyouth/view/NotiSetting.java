/*
 * Shows a screen of notification switches, one per subcategory, and keeps the chosen subcategory
 * ids in GetPref as a JSON string array (getCanNoti/setCanNoti). onViewCreated takes the category
 * tree from StateData, or fetches it with callHome when none is cached, and showNotiList turns
 * that tree into parallel row and checked-state lists for NotiSettingAdapter. Row taps come back
 * through onNotiSetClick, which edits the in-memory id list notiList and reveals the save button.
 * Only that button's click writes notiList back and leaves the screen. A LiveData observer on
 * DataLive.mainCategory seeds the saved list when nothing is stored yet.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.NotiSettingAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.MyData;
import com.obnetro.smyouth.datasync.Vcal;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.NotiSet;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with the adapter as its click listener, so each toggle comes back to
 * onNotiSetClick with the row position.
 */
public class NotiSetting extends Fragment implements
        NotiSettingAdapter.NotiSetClick {
    ArrayList<CatItems> catItems;
    MainActivity main;
    RecyclerView settingRecycler;
    NotiSettingAdapter settingAdapter;
    GetPref pref;
    Call<Categorylist> callCategory;
    Categorylist access;
    ShweTextView notiHeader;
    MaterialButton btnnoti;
    public Categorylist category_list;
    View notiview;
    WeakHandler notiHandler;
    /**
     * Row models. Index i here matches index i in notiBooleanList because showNotiList appends to
     * both together, and onNotiSetClick relies on that to update a state by adapter position.
     */
    List<NotiSet> notiitem;
    List<String> catList;
    Type typestring;
    /**
     * Read once when the fragment object is built; callHome sends user and pass with every
     * category request.
     */
    String user = ApiCall.getYouthUser(), pass = ApiCall.getYouthPsw(), url = ApiCall.getYouthUrl();
    List<String> ndata = new ArrayList<>();
    private ApiInterface mainInterface;
    String stc = "";

    /**
     * Ids currently switched on, and what the save button serializes. Entries stay unique because
     * a select removes the id before adding it again.
     */
    ArrayList<String> notiList;
    List<String> notilistStr;
    List<Boolean> notiBooleanList;

    String notiDash = "";

    public boolean canEnabe = false;


    public NotiSetting() {
        catItems = new ArrayList<>();
        notiitem = new ArrayList<>();
        notiList = new ArrayList<>();
        notilistStr = new ArrayList<>();
        notiBooleanList = new ArrayList<>();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public static NotiSetting newInstance() {
        return new NotiSetting();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
        canEnabe = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.noti_setting_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main = (MainActivity) getActivity();
        pref = new GetPref(main);
        notiview = view;

        // Used only to post adapter row refreshes from onNotiSetClick.
        notiHandler = new WeakHandler();

        // Hides the activity's intro frame and pager, shows its detail frame and clears
        // main.isPager.
        ApiData.getApiC().callHome();
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;


        settingRecycler = (RecyclerView) view.findViewById(R.id.notiset_recycler);

        notiHeader = (ShweTextView) view.findViewById(R.id.noti_status);

        settingRecycler.setHasFixedSize(true);
        settingRecycler.setNestedScrollingEnabled(false);
        settingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mainInterface = Vcal.getClient().create(ApiInterface.class);

        btnnoti = (MaterialButton)view.findViewById(R.id.noti_change);

        // When MDetect reports a Zawgyi (non-Unicode) device, the header gets the Zawgyi font
        // asset and a text written for that encoding. On Unicode devices the layout's own text is
        // kept.
        if (MDetect.INSTANCE.isUnicode()) {

        } else {
            Typeface tyforal = Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);
            notiHeader.setTypeface(tyforal);

            notiHeader.setText("\u1021\u101e\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038 \u103b\u1015\u1004\u1039\u1006\u1004\u1039\u101b\u1014\u1039");

        }
        notiList = new ArrayList<>();

        category_list = StateData.getInstance().getCategories();
        // Splits the dash-separated ids from getCatData, so "4-7-9" becomes ["4", "7", "9"]. The
        // ArrayList copy is needed because Arrays.asList returns a fixed-size list.
        String[] tmpcatda =  pref.getCatData().split("-");
        List<String> allCat = Arrays.asList(tmpcatda);
        catList = new ArrayList<>(allCat);
        notiitem.clear();
        notiList.clear();
        if (MDetect.INSTANCE.isUnicode()) {

        } else {

            btnnoti.setText("\u103b\u1015\u1004\u1039\u1019\u100a\u1039 ");
        }
        // Stays hidden until the first toggle in onNotiSetClick gives the user something to save.
        btnnoti.setVisibility(View.GONE);
        btnnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only here, so leaving the screen any other way drops unsaved
                // toggles. The JSON is the same ArrayList<String> form that showNotiList parses.
                String notiSettings = new Gson().toJson(notiList, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (!TextUtils.isEmpty(notiSettings)) {
                    pref.setCanNoti(notiSettings);
                }
                main.onBackPressed();
            }
        });
        // Restores the saved ids into notiList; showNotiList later clears and rebuilds it from the
        // category tree.
        if (!TextUtils.isEmpty(pref.getCanNoti())) {
            notiList = new Gson().fromJson(pref.getCanNoti(), new TypeToken<ArrayList<String>>() {
            }.getType());

        }

        // The fragment is the lifecycle owner, so the observer fires only while the fragment is
        // started and is removed when it is destroyed. The seeding runs only when the preference
        // is empty, so an existing choice is never overwritten here.
        DataLive.getC().mainCategory.observe(this, new Observer<Categorylist>() {
            @Override
            public void onChanged(Categorylist categorylist) {
                if (categorylist != null) {
                    category_list = categorylist;
                    if (categorylist.getCategory() != null) {
                        if (TextUtils.isEmpty(pref.getCanNoti())){
                            // The preference is saved after every pass, and the array gains one
                            // filled slot per pass. The last write therefore holds every top-level
                            // category id: ids 1, 2 and 3 give ["1","2","3"].
                            List<Categorylist.Category> catList = categorylist.getCategory();
                            String[] tmpCatArry = new String[catList.size()];
                            for (int i = 0; i < catList.size(); i++) {
                                String cObj = catList.get(i).getId();
                                tmpCatArry[i] = cObj;
                                notiList = new ArrayList<>(Arrays.asList(tmpCatArry));
                                String notiSettings = new Gson().toJson(notiList, new TypeToken<ArrayList<String>>() {
                                }.getType());
                                if (!TextUtils.isEmpty(notiSettings)) {
                                    pref.setCanNoti(notiSettings);
                                }

                            }
                        }

                    }
                }
            }
        });

        // A cached tree from StateData is drawn at once; otherwise the list waits for callHome's
        // response.
        if (category_list == null) {
            callHome();
        } else {
            showNotiList();

        }


    }

    /**
     * Rebuilds the rows from category_list, which must be non-null. Each child of each category
     * becomes one row. A row is checked when its id is in the saved list, and every row is checked
     * when nothing has been saved yet.
     */
    public void showNotiList() {
        notiitem.clear();
        notiList.clear();
        notiBooleanList.clear();
        String notiString = pref.getCanNoti();

        Gson tmpGson = new Gson();
        List<String> notiCatList = new ArrayList<>();
        notiCatList.clear();
        if (!TextUtils.isEmpty(notiString)) {
            notiCatList = tmpGson.fromJson(notiString, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        for (int i = 0; i < category_list.getCategory().size(); i++) {
            Categorylist.Category catObj = category_list.getCategory().get(i);

            for (int c = 0; c < catObj.getChildList().size(); c++) {
                Categorylist.ChildList childobj = catObj.getChildList().get(c);
                boolean canAdd = true;
                // Example: saved ["3","9"] and children 3 and 5 give states [true, false] and
                // notiList ["3"]. The saved "9" does not match any child in the tree, so it is
                // dropped.
                canAdd = notiCatList.contains(childobj.getId());
                if (TextUtils.isEmpty(notiString)) {
                    canAdd = true;
                }
                {

                    notiBooleanList.add(canAdd);
                    notiitem.add(new NotiSet(childobj.getName(),
                            childobj.getIcon_image(),
                            childobj.getId(),
                            canAdd));
                    if (canAdd) {

                        notiList.add(childobj.getId());
                    }
                }
                // True only for the last child of the last category. There the rebuilt notiList is
                // written back, so the saved list matches the ids now shown; on a first visit this
                // saves every child id.
                if (i == category_list.getCategory().size() - 1
                        && c == catObj.getChildList().size() - 1) {

                    String notiSettings = new Gson().toJson(notiList, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    pref.setCanNoti(notiSettings);


                }

            }


        }


        // The adapter is created once over these list objects. Later calls refill the same lists,
        // attach it to the current view's list and notify it.
        if (settingAdapter == null) {
            settingAdapter = new NotiSettingAdapter(notiBooleanList, main, notiitem, this);
            settingRecycler.setAdapter(settingAdapter);
        } else {
            settingRecycler.setAdapter(settingAdapter);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the category tree asynchronously. Retrofit on Android delivers onResponse on the
     * main thread, so showNotiList can touch views directly. A successful tree is also cached in
     * StateData, so later visits skip this request.
     */
    public void callHome() {
        callCategory = mainInterface.callCategory(
                new CategoryPost(user, pass, ""));
        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                access = null;
                access = response.body();
                if (response.isSuccessful()) {

                    StateData.getInstance().setCategories(access);
                    category_list = access;
                    showNotiList();


                }
            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                // On failure the call is cancelled and the list stays empty; nothing retries the
                // request.
                if (call != null && !call.isCanceled()) call.cancel();
            }
        });

    }

    @Override
    public void onNotiSetClick(final int position, String catId, String dTxt, boolean isSelect) {

        btnnoti.invalidate();
        btnnoti.setVisibility(View.VISIBLE);
        if (isSelect) {
            notiList.remove(catId);
            notiList.add(catId);
        } else {
            notiList.remove(catId);
        }
        // position indexes notiBooleanList directly because rows and states were appended in the
        // same order.
        notiBooleanList.set(position, isSelect);

        // Posted rather than called directly, so the row refresh runs after the current click
        // callback has returned.
        notiHandler.post(new Runnable() {
            @Override
            public void run() {
                settingAdapter.notifyItemChanged(position);
            }
        });


    }


    interface CallNewsList {
        public void callList();
    }

    private SQLiteDatabase db;

    /**
     * Opens or creates the app-private NewsDb database and has MyData create its notification
     * table. notiview must already be set by onViewCreated. If opening throws SQLiteException, the
     * exception is swallowed and db keeps its earlier value, which is null on the first call.
     */
    public void createdb() {
        try {
            db = notiview.getContext().openOrCreateDatabase("NewsDb", Context.MODE_PRIVATE, null);

        } catch (SQLiteException ex) {

        }

        MyData dt = new MyData(db);
        dt.createNotiTable();

    }

}
