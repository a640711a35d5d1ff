/*
 * Stops the test server before opening the Catalogue, so the catalogue request fails and the
 * "Oops! Something went wrong" toast must appear.
 */
package com.cyviro.garbriel;

import com.cyviro.garbriel.fragment.CatalogueFragment;

import org.junit.Test;

public class ReplyTest extends AppTest {

    @Test
    public void aFailedCallShowsOopsSomethingWentWrong() throws Exception {
        server.stop();
        tap(activity.findViewById(R.id.rl_catalogue));
        waitForScreen(CatalogueFragment.class);
        waitForToast("Oops! Something went wrong");
    }
}
