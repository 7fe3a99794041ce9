/*
 * Turns Retrofit's callback-style calls into RxJava Singles. Each fetch method wraps a request
 * method in Single.create, and that method enqueues a call on the v3 user action service and
 * completes the emitter from the callback. All three calls pass StateManager's current program id.
 * Successful bodies go to onSuccess, transport failures to onError unchanged, and non-2xx
 * responses become an ApiErrorResponse holding the HTTP message and status code.
 */
package com.weldatra.advodroid.datarepository.profile.datasource;

import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.api.base.ApiErrorResponse;
import com.weldatra.advodroid.api.model.ProfileDataResponse;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.services.UserActionService;
import com.weldatra.advodroid.userprofile.data.ProfileData;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * fetch profile, subordinates and editProfile
 */
@Singleton
public class RemoteProfileDataSource{

    public final UserActionService userActionService;
    public final RetrofitHelper retrofitHelper;

    @Inject
    public RemoteProfileDataSource(UserActionService userActionService, RetrofitHelper retrofitHelper) {
        this.userActionService = userActionService;
        this.retrofitHelper = retrofitHelper;
    }


    /**
     * Single.create runs its lambda again for each subscription, so every subscriber triggers its
     * own network request.
     */
    public Single fetchSubordinates(String userId, final String pageNo,
                                                                    final String limit, final int subordinateLevel) {
        return Single.create(emitter -> requestSubordinates(pageNo, limit, subordinateLevel, userId, emitter));
    }

    public Single<ProfileData> fetchProfile(String profileId) {
        return Single.create(emitter -> requestProfile(profileId, emitter));
    }

    public Single<?> fetchEditProfile(String profileId) {
        return Single.create(emitter -> requestEditProfile(profileId, emitter));
    }

    /**
     * The paging values travel as string map entries; for example pageNo "2", limit "20" and level
     * 1 produce page=2, page_size=20 and subordinate_level=1.
     */
    public final void requestSubordinates(String pageNo, String limit, int subordinateLevel, String userId, SingleEmitter emitter) {
        Map<String ,String> map= new HashMap<>();
        map.put("page",pageNo);
        map.put("page_size",limit);
        map.put("subordinate_level",String.valueOf(subordinateLevel));
        retrofitHelper.getUserActionServiceV3().getSubordinates(StateManager.getProgramId(),userId,map).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // The disposal check drops late callbacks once the subscriber has gone; an error
                // sent to a disposed Single emitter would otherwise be routed to RxJava's global
                // error handler.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (emitter != null && !emitter.isDisposed()) {
                    if (response.isSuccessful()) {
                        emitter.onSuccess(response.body());
                    } else {
                        // No error body is read here; only the status message and code survive, so
                        // a 404 yields an ApiErrorResponse with code 404 and the response's
                        // message.
                        emitter.onError(new ApiErrorResponse(response.message(), response.code()));
                    }
                }
            }
        });
    }

    public final void requestProfile(String profileId, SingleEmitter singleEmitter) {
        Callback profileResponseListener = new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (singleEmitter != null && !singleEmitter.isDisposed()) {
                    singleEmitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (singleEmitter != null && !singleEmitter.isDisposed()) {
                    if (response.isSuccessful()) {
                        // Unwraps the ProfileDataResponse envelope, so subscribers receive the
                        // inner ProfileData, which matches fetchProfile's Single<ProfileData>
                        // type.
                        singleEmitter.onSuccess(((ProfileDataResponse) response.body()).getData());
                    } else {
                        singleEmitter.onError(new ApiErrorResponse(response.message(), response.code()));
                    }
                }
            }
        };

        // The listener is built first, then the call is enqueued, so the request runs
        // asynchronously and the emitter is completed later from the callback.
        Call profileCall = retrofitHelper.getUserActionServiceV3().getProfile(StateManager.getProgramId(),profileId);
        profileCall.enqueue(profileResponseListener);
    }


    public final void requestEditProfile(String profileId, SingleEmitter singleEmitter) {
        Callback profileResponseListener = new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (singleEmitter != null && !singleEmitter.isDisposed()) {
                    singleEmitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (singleEmitter != null && !singleEmitter.isDisposed()) {
                    if (response.isSuccessful()) {
                        // Emits the raw body without a cast, which is why fetchEditProfile is
                        // typed Single<?>.
                        singleEmitter.onSuccess(response.body());
                    } else {
                        singleEmitter.onError(new ApiErrorResponse(response.message(), response.code()));
                    }
                }
            }
        };

        Call editProfileCall = retrofitHelper.getUserActionServiceV3().getEditProfile(StateManager.getProgramId(), profileId);
        editProfileCall.enqueue(profileResponseListener);
    }
}
