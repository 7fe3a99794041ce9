/*
 * Room database of thirteen entity tables at schema version 42, with RoomTypeConverter supplying
 * conversions for field types Room cannot store as they are, and no schema file exported. Callers
 * reach the tables through thirteen abstract DAO accessors. Three helpers sit on top of them:
 * insertFeeds forwards a list to the feeds DAO, clearUserData removes one program's rows through
 * the DAOs and then its asset files, and clearAllData empties every table before clearing all
 * assets. The two Async variants run those clears on RxJava's io scheduler and return at once.
 */
package com.weldatra.advodroid.dataprovider;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.weldatra.advodroid.AssetManager;
import com.weldatra.advodroid.api.model.AssetButton;
import com.weldatra.advodroid.api.model.assistant.AssistantActions;
import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;
import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction;
import com.weldatra.advodroid.api.model.channels.ContentChannel;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.api.model.stickers.Sticker;
import com.weldatra.advodroid.dataprovider.dao.AssetButtonsDao;
import com.weldatra.advodroid.dataprovider.dao.AssistantActionsDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantBootstrapDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantDeeplinksDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantEmptyInboxDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.ContentChannelDao;
import com.weldatra.advodroid.dataprovider.dao.FeatureFlagsDao;
import com.weldatra.advodroid.dataprovider.dao.FeedsDao;
import com.weldatra.advodroid.dataprovider.dao.ProfileDao;
import com.weldatra.advodroid.dataprovider.dao.ProgramDao;
import com.weldatra.advodroid.dataprovider.dao.StickersDao;
import com.weldatra.advodroid.dataprovider.dao.TlcDao;
import com.weldatra.advodroid.dataprovider.dao.WorkersDao;
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux;
import com.weldatra.advodroid.model.FeatureFlag;
import com.weldatra.advodroid.model.ProgramData;
import com.weldatra.advodroid.model.UploadContentJobModel;
import com.weldatra.advodroid.ui.common.TLCItemDataEntity;
import com.weldatra.advodroid.userprofile.data.ProfileData;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Todo: with every entity that is added to the database should provide a dao argument
 * and inside of the interface
 * also with every added Dao we need to update the database
 */

@Database(
        entities = {Feed.class, ProfileData.class, ProgramData.class,
                TLCItemDataEntity.class, UploadContentJobModel.class,
                AssistantBootstrapEntityRedux.class, AssistantActions.class, AssistantDeeplinkRoute.class,
                ContentChannel.class, AssistantEmptyInboxAction.class,
                Sticker.class, FeatureFlag.class, AssetButton.class},
        version = 42,
        exportSchema = false
)
@TypeConverters(
        {RoomTypeConverter.class}
)
public abstract class ApplicationDataBase extends RoomDatabase {
    // Room supplies the implementation of each abstract accessor below, and each one is built on
    // this database instance, so its statements run on this database's connection and
    // transactions.
    public abstract FeedsDao feedsDao();

    public abstract ProfileDao profileDao();

    public abstract ProgramDao programDao();

    public abstract TlcDao tlcDao();

    public abstract WorkersDao workersDao();

    public abstract AssistantBootstrapDaoRedux assistantBootstrapDao();

    public abstract AssistantActionsDaoRedux assistantActionsDao();

    public abstract AssistantDeeplinksDaoRedux assistantDeeplinksDao();

    public abstract ContentChannelDao contentChannelDao();

    public abstract AssistantEmptyInboxDaoRedux assistantEmptyInboxDao();

    public abstract StickersDao stickersDao();

    public abstract FeatureFlagsDao featureFlagsDao();

    public abstract AssetButtonsDao assetButtonsDao();

    // Hands the whole list to one feedsDao().update call on the caller's thread; nothing is
    // filtered or checked here, and an empty list is passed on as it is.
    public void insertFeeds(List<Feed> feeds){
        feedsDao().update(feeds);
    }

    // Wraps clearUserData in a Completable, moves it onto RxJava's io scheduler and subscribes at
    // once. This returns before any row is deleted, and the caller gets no handle to wait on.
    public void clearUserDataAsync(String programIdentifier) {
        Completable.fromAction(
                () -> clearUserData(programIdentifier))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // Same pattern for clearAllData: the wipe runs later on an io thread, and the caller cannot
    // observe when it ends.
    public void clearAllDataAsync() {
        Completable.fromAction(
                this::clearAllData)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // Runs a fixed series of separate calls keyed by programIdentifier, which serves as feed id,
    // program id and slug, and TLC channel alike. No transaction wraps the series here, so if one
    // call throws, the calls before it stay applied and the later ones, including the asset and
    // TLC cleanup, do not run.
    public final void clearUserData(String programIdentifier) {

        // Unlike the calls after it, this one takes no program key and removes every worker row.
        workersDao().deleteAll();
        feedsDao().deleteFeedById(programIdentifier);
        assistantBootstrapDao().deleteByProgramId(programIdentifier);
        assistantActionsDao().deleteByProgramId(programIdentifier);
        assistantDeeplinksDao().deleteByProgramId(programIdentifier);
        assetButtonsDao().deleteByProgramId(programIdentifier);
        contentChannelDao().deleteByProgramId(programIdentifier);
        stickersDao().deleteByProgramId(programIdentifier);
        assistantEmptyInboxDao().deleteByProgramId(programIdentifier);
        programDao().updateLoggedState(programIdentifier, false);
        programDao().deleteProgramBySlug(programIdentifier);
        featureFlagsDao().deleteByProgramId(programIdentifier);
        // Removes this program's asset files outside the database; it runs after all the table
        // deletes above and before the TLC rows go.
        AssetManager.deleteAssets(programIdentifier);
        tlcDao().deleteByChannel(programIdentifier);
    }

    // Room's clearAllTables() deletes the rows of every entity table listed in @Database and
    // throws if called on the main thread, so main-thread callers go through clearAllDataAsync.
    public final void clearAllData() {
        // AssetManager.clearAssets() runs only if clearAllTables() returns normally.
        clearAllTables();
        AssetManager.clearAssets();
    }

}
