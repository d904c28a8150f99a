/*
 * ViewModel holding one string LiveData for user status, exposed read-only through getUserInfo.
 * AuthFactory passes a Context into the second constructor, while the no-arg constructor leaves
 * context null. setupPeriodicCpnRefreshWork has an empty body.
 */
package com.obnetro.smyouth.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class AuthViewModel extends ViewModel {
   MutableLiveData<String> userStusLive;
   Context context;
   public LiveData<String> offer;


    public AuthViewModel() {
        this.userStusLive = new MutableLiveData<>();
    }

    public void setupPeriodicCpnRefreshWork() {
    }

    public AuthViewModel(Context context) {
        this.context = context;
        userStusLive = new MutableLiveData<>();
    }

    /**
     * Returns the mutable holder typed as LiveData, so callers can observe it but cannot set it
     * through this reference.
     */
    public LiveData<String> getUserInfo() {
        return userStusLive;
    }




    /**
     * Returns an AuthViewModel for whatever class is requested. The unchecked cast to T holds only
     * when modelClass is AuthViewModel or a supertype of it.
     */
    public static class AuthFactory extends ViewModelProvider.NewInstanceFactory{

        private Context context;

        public AuthFactory(Context context) {

            this.context = context;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AuthViewModel(context);
        }
    }


}
