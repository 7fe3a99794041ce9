/*
 * Wraps three admin API requests in RxJava types: an app update check as a Completable, one
 * program's startup data as a Single, and a program lookup against a caller-supplied base URL as a
 * Single. Each public method defers through create to a request method, which builds a Retrofit
 * instance for that call, enqueues it and completes the emitter only if the subscriber is still
 * attached. The update check also writes shared state: it stores update attributes and type on
 * LauncherHelper and stamps AppStateManager's last request time, which the next check sends to the
 * server.
 */
package com.weldatra.advodroid.datarepository.programs.datasource;

import com.google.gson.Gson;
import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.api.base.ApiErrorResponse;
import com.weldatra.advodroid.api.model.AppUpdateAttributes;
import com.weldatra.advodroid.api.retrofit.AdminApiService;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.model.ConsolidatedProgramData;
import com.weldatra.advodroid.model.ProgramResponse;
import com.weldatra.advodroid.statemanagers.AppStateManager;
import com.weldatra.advodroid.util.DateUtil;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.network.JsonUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * fetch appUpdate or program from remote data source
 */
@Singleton
public class RemoteProgramsDataSource{

    public final LauncherHelper launcherHelper;
    public final ProfileRepository profileRepository;
    public final RetrofitHelper retrofitHelper;

    @Inject
    public RemoteProgramsDataSource(ProfileRepository profileRepository, RetrofitHelper retrofitHelper, LauncherHelper launcherHelper ) {
        this.profileRepository = profileRepository;
        this.retrofitHelper = retrofitHelper;
        this.launcherHelper=launcherHelper;
    }


    /**
     * Completes once an update type has been stored, so subscribers read the outcome from
     * LauncherHelper and not from the Completable.
     */
    public Completable checkAppUpdate(String appVersion) {
        return Completable.create(emitter -> requestAppUpdate(appVersion, emitter));
    }

    public Single fetchProgram(String programId) {
        return Single.create(emitter -> requestProgram(programId, emitter));
    }

    /**
     * The array is positional. Index 0 picks the lookup kind, index 1 holds the URL whose last
     * segment is the domain, and index 2 holds the lookup value. Because param[2] is read here
     * eagerly, an array shorter than three throws ArrayIndexOutOfBoundsException at call time,
     * before any Single exists.
     */
    public Single fetchMultitenantPrograms(String[] param) {
        String secondaryIdParam = param[2];
        return Single.create(emitter -> requestMultitenantPrograms(param, secondaryIdParam, emitter));
    }


    public final void requestAppUpdate(String afVersionName, CompletableEmitter emitter) {
        Retrofit retroFit = retrofitHelper.buildMobileRetrofit(null);
        AdminApiService shownModelsCall = retroFit.create(AdminApiService.class);

        // The stored optional-update count and last request time go out with the version. The time
        // is a millisecond timestamp, wrapped in a Date and formatted with the pattern below.
        int updateCount = AppStateManager.getOptionalUpdateCount();
        long lastUpdateRequestCallTime = AppStateManager.getLastUpdateRequestCallTime();
        Date date = new Date(lastUpdateRequestCallTime);
        String inputUpdatedTime = DateUtil.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        shownModelsCall.getAppDeprecation(afVersionName, updateCount, inputUpdatedTime).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (emitter != null && !emitter.isDisposed()) {
                    if (response.isSuccessful()) {
                        try {
                            ResponseBody body = (ResponseBody) response.body();
                            // string() consumes the body stream, so the text is read once into
                            // attrs and reused; a second string() call on the same body would
                            // fail.
                            String attrs = body.string();

                            // A response without notification_type means no update is required
                            if (attrs.contains("notification_type")) {
                                // The notification_type value is upper-cased with Locale.US and
                                // looked up by name, so a value "abc" maps to constant ABC. A
                                // value with no matching constant throws IllegalArgumentException,
                                // which the catch below handles.
                                AppUpdateAttributes updateAttributes =
                                        JsonUtil.fromJson(attrs, AppUpdateAttributes.class);

                                launcherHelper.recordUpdateAttributes(updateAttributes);
                                launcherHelper.setUpdateType(ApplicationConstants.AppUpdatedType.valueOf(updateAttributes.getNotificationType().toUpperCase(Locale.US)));
                            } else {
                                launcherHelper.setUpdateType(ApplicationConstants.AppUpdatedType.NOT_REQUIRED);
                            }
                        } catch (Exception e) {
                            // Any parse failure, null body or unknown type is treated as no update
                            // required, so the check still completes.
                            launcherHelper.setUpdateType(ApplicationConstants.AppUpdatedType.NOT_REQUIRED);
                        }

                        // Saved on every successful HTTP response, whether or not parsing worked,
                        // and before completion; transport failures and non-2xx responses leave
                        // the stored time unchanged.
                        AppStateManager.setLastUpdateRequestCallTime(System.currentTimeMillis());
                        emitter.onComplete();
                    } else {
                        // Non-2xx answers signal NoSuchElementException rather than
                        // ApiErrorResponse, so the HTTP code cannot be read from this error.
                        emitter.onError(new NoSuchElementException());
                    }
                }
            }
        });
    }


    /**
     * Sends the program id with the fixed value "xxlarge" through a Retrofit built for "v3", and
     * on success emits the ConsolidatedProgramData body unchanged.
     */
    public final void requestProgram(String programId, SingleEmitter emitter) {
        Retrofit retrofit = retrofitHelper.versionedRetrofit("v3");
        AdminApiService api = retrofit.create(AdminApiService.class);

        Call<ConsolidatedProgramData> programModelCall = api.getAppStartup(programId,"xxlarge");
        programModelCall.enqueue(new Callback<ConsolidatedProgramData>(){
            @Override
            public void onFailure(Call call, Throwable t) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (emitter != null && !emitter.isDisposed()) {
                    if (response.isSuccessful()){
                        ConsolidatedProgramData modelObjectFromResponse = (ConsolidatedProgramData) response.body();
                        emitter.onSuccess(modelObjectFromResponse);
                    } else {
                        emitter.onError(new ApiErrorResponse(response.message(), response.code()));
                    }
                }
            }
        });
    }


    /**
     * The URL is split at its last slash. "base/path/tenant" gives urlbase "base/path/" and
     * domainParam "tenant". A string with no slash gives lastIndexOf -1, so urlbase is empty and
     * domainParam is the whole string.
     */
    public final void requestMultitenantPrograms(String[] param, String secondaryIdParam, SingleEmitter emitter) {
        String urlParams = param[1];
        String domainParam = urlParams.substring(urlParams.lastIndexOf("/") + 1);
        String urlbase = urlParams.substring(0, urlParams.lastIndexOf("/") + 1);

        Retrofit retroFit = retrofitHelper.buildRetrofit(urlbase,false);
        AdminApiService api = retroFit.create(AdminApiService.class);

        HashMap<String, String> map = new HashMap<>();
        // Only the exact value "multitenant_landing" selects the email key. StringUtils.equals is
        // null-safe, so any other value, including null, sends the lookup value under org_slugs.
        String key = StringUtils.equals("multitenant_landing", param[0]) ? "email" : "org_slugs";
        map.put(key, secondaryIdParam);

        Call<ProgramResponse> programModelCall = api.getProgramByQuery(domainParam, map);
        programModelCall.enqueue(new Callback<ProgramResponse>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (emitter != null && !emitter.isDisposed()) {
                    if (response.isSuccessful()){
                        ProgramResponse modelObjectFromResponse = (ProgramResponse) response.body();
                        // Emits only the program list taken from the ProgramResponse wrapper, not
                        // the wrapper itself.
                        emitter.onSuccess(modelObjectFromResponse.getPrograms());
                    } else {
                        ApiErrorResponse errorResponse = new ApiErrorResponse(response.message(), response.code());
                        try {
                            // Error body parsing is best effort. A missing, unreadable, empty or
                            // non-matching body throws an IOException or RuntimeException, which
                            // is swallowed, leaving errors unset, and the ApiErrorResponse still
                            // carries the message and code.
                            String err = response.errorBody().string();
                            ApiErrorMessage apiErrorMessage = new Gson().fromJson(err, ApiErrorMessage.class);
                            errorResponse.setErrors(apiErrorMessage.getErrors());
                        } catch (IOException | RuntimeException ignored) {}
                        emitter.onError(errorResponse);
                    }
                }
            }
        });
    }
}
