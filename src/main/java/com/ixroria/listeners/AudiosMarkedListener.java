/*
 * Lets the adapters, popups and background tasks tell the audios tab that its marked set, its
 * duplicate count or the files-cleaned total changed; the tab refreshes its labels. Callers may be
 * on a background thread.
 */
package com.ixroria.listeners;

public interface AudiosMarkedListener {

    void updateMarkedAudios();

    void updateDuplicateFoundAudios(int count);

    void photosCleanedAudios(int count);

    /** Called as (null, null, 0, null): the tab recounts its duplicates and shows the count. */
    void updateAudioPageDetails(String a, String b, int position, Object obj);
}
