/*
 * Drives the new-party-theme screen: getPartyThemes reads a theme id from preferences and fetches
 * that theme, which is kept and shown; createParty posts a party request built from the user and
 * that theme, then hands the created party to the view. Both requests run on the IO scheduler with
 * results on the main thread, and their subscriptions share one CompositeDisposable that
 * unsubscribe clears.
 */
package com.ixdaro.ecommerce.product.party.create;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.utility.NetworkUtil;
import com.ixdaro.ecommerce.product.model.Party;
import com.ixdaro.ecommerce.product.model.PartyTheme;
import com.ixdaro.ecommerce.product.request.RequestCreateParty;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class NewPartyThemePresenter implements NewPartyThemeContract.Presenter {
    /**
     * Holds each request's Disposable, added in onSubscribe, so unsubscribe can cancel them
     * together.
     */
    private final CompositeDisposable disposables;
    private final NewPartyThemeContract.View view;
    private final SharedPreferencesManager preferencesManager;
    /**
     * Last theme loaded by loadPartyTheme; null until one arrives, and sendCreatePartyRequest
     * checks it before filling the request.
     */
    private PartyTheme theme;

    NewPartyThemePresenter(NewPartyThemeContract.View view, SharedPreferencesManager preferencesManager,
                           Gson gson) {
        this.view = view;
        this.preferencesManager = preferencesManager;
        this.disposables = new CompositeDisposable();

    }



    private void sendCreatePartyRequest() {
        view.showLoading();
        RequestCreateParty party = new RequestCreateParty();
        // With no theme loaded the request goes out with RequestCreateParty's defaults; otherwise
        // it carries the current user's id as host, status 1 and the all-products flag.
        if(theme != null) {
            party.setHostId(preferencesManager.getUser().getId());
            party.setStatus(1);
            party.setAllProduct(true);
        }
        // A new AppRemoteDataStore is made for each request.
        new AppRemoteDataStore().createParty(party)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Party>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Party partyResponse) {
                        view.hideLoading();
                        view.showInfo("Party created successfully");
                        view.onPartyCreated(partyResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The tag names the operation for NetworkUtil.handleError, alongside the
                        // consumer id read from preferences.
                        NetworkUtil.INSTANCE.handleError(e, view,"createParty" ,preferencesManager.getConsumerId(), null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadPartyTheme(long partyThemeId) {
        view.showLoading();
        new AppRemoteDataStore().getPartyTheme(partyThemeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PartyTheme>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(PartyTheme theme) {
                        view.hideLoading();
                        // A null theme shows an error and leaves the stored theme unchanged.
                        if(theme != null) {
                            setTheme(theme);
                            view.showPartyTheme(theme);
                        }
                        else {
                            view.showError("Something went wrong");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkUtil.INSTANCE.handleError(e, view,"getFixedPartyTheme" ,preferencesManager.getConsumerId(), null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setTheme(PartyTheme theme) {
        this.theme = theme;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void getPartyThemes() {
        try {
            // The id is kept as text in preferences; "42" loads theme 42, while text that is not a
            // valid long, such as "abc", makes parseLong throw, so the catch shows "Theme not
            // found" and no request starts.
            loadPartyTheme(Long.parseLong(preferencesManager.getStringOrDefault("partyThemeId", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            view.showError("Theme not found");
        }
    }

    @Override
    public void unsubscribe() {
        // Clearing cancels the current requests but keeps the container usable, so requests
        // made after this call still run.
        if(!disposables.isDisposed())
            disposables.clear();
    }

    @Override
    public void refresh() {
        // Refreshing reloads the theme using the id currently in preferences, so a changed id
        // takes effect here.
        getPartyThemes();
    }

    @Override
    public void createParty() {
        sendCreatePartyRequest();
    }
}
