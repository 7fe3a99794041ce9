/*
 * Declares the program operations a repository must offer. Reads come back as LiveData or Singles,
 * while fetching, saving, status changes and the update check are Completables that signal only
 * success or failure.
 */
package com.weldatra.advodroid.datarepository.programs;

import androidx.lifecycle.LiveData;

import com.weldatra.advodroid.model.ConsolidatedProgramData;
import com.weldatra.advodroid.model.FeatureFlag;
import com.weldatra.advodroid.model.Program;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ProgramsRepository {
    LiveData<List<FeatureFlag>> getProgramsLiveData();

    Single<List<Program>> getPrograms();

    Single<ConsolidatedProgramData> getProgram(String slug);

    Completable fetchPrograms(String multitenantQuery, String query);

    Completable saveProgram(Program program);

    Completable savePrograms(List<FeatureFlag> programs);

    Completable updateProgramStatus(String id, boolean active);

    Completable getAppUpdate(String autoId);


}
