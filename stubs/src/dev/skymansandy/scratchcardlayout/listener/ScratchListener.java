// Replaces the ScratchCardLayout library's listener (dev.skymansandy.scratchcardlayout): scratch card events.
package dev.skymansandy.scratchcardlayout.listener;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {

    /** The first touch on a freshly covered card. */
    void onScratchStarted();

    /** The cleared percent of the card (0 to 100) changed. */
    void onScratchProgress(ScratchCardLayout scratchCardLayout, int percent);

    /** The cleared part passed the completion share; called once per covering. */
    void onScratchComplete();
}
