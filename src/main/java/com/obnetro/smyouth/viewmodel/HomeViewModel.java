/*
 * ViewModel that connects screens to shared LiveData. userStus and homeLive are static, so every
 * instance and caller observes the same two objects for the life of the process. getUserInfo
 * starts a check through CheckUser and returns the static userStus. getSearchData points
 * searchLive at DataLive's shared search LiveData and then starts the search call. init forwards
 * DataLive user-status changes into allLiveData. HomeVMFactory supplies the Context, which stays
 * null under the no-arg constructor.
 */
package com.obnetro.smyouth.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.HomeV;

import java.util.List;

public class HomeViewModel extends ViewModel {
    public static MutableLiveData<String> userStus= new MutableLiveData<>();
    public static MutableLiveData<HomeV> homeLive=new MutableLiveData<>();

    /**
     * Its values are LiveData objects rather than strings, as init shows.
     */
    public MediatorLiveData<MutableLiveData>allLiveData= new MediatorLiveData<>();
    public MutableLiveData<List<HomeV.ArticleLatest>> searchLive;
    Context context;
    MutableLiveData<String> userStusLive;
   public LiveData<String> offer;




    public HomeViewModel() {
        this.userStusLive = new MutableLiveData<>();
        searchLive = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void setupPeriodicCpnRefreshWork() {
    }

    public HomeViewModel(Context context) {
        this.context = context;
        this.userStusLive = new MutableLiveData<>();
        searchLive = new MutableLiveData<>();

    }


    public MutableLiveData<String> getUserInfo() {
        new CheckUser(context).getUserInfo();
        return userStus;
    }

    /**
     * Reassigning searchLive drops the instance made in the constructor. Repeated calls all return
     * the same DataLive object, whatever key is passed.
     */
    public MutableLiveData<List<HomeV.ArticleLatest>> getSearchData(String key) {
        searchLive=DataLive.getC().searchLive;
        ApiData.getApiC().searchCall(key);
        return searchLive;
    }
    public void init(){
        // Call init once per instance. A second call adds the same source with a new anonymous
        // observer, and MediatorLiveData.addSource rejects that with IllegalArgumentException.
        allLiveData.addSource(DataLive.getC().userStus, new Observer<String>() {
            @Override
            public void onChanged(String kind) {
                // Emits the source LiveData object itself, not the new string, so observers must
                // read the value from it.
                allLiveData.setValue(DataLive.getC().userStus);
            }
        });

    }



    /**
     * Like AuthFactory, it returns a HomeViewModel for any requested class. The cast to T holds
     * only for HomeViewModel or a supertype of it.
     */
    public static class HomeVMFactory extends ViewModelProvider.NewInstanceFactory {
        private Context context;

        public HomeVMFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new HomeViewModel(context);
        }
    }


}
