package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A connection error met on a worker thread shows its message instead of ending the app. */
public class WorkerMessageTest extends AppTestBase {

    @Test
    public void repartiReadWithTheRtGoneShowsTheMessage() {
        leggiInfo();
        open("Reparti");
        controller.pause();
        rt.close();
        controller.resume();
        press("LEGGI");
        waitFor(() -> messages().contains("Impossibile connettere la RT ! Verificare e riprovare..."));
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == android.view.View.GONE);
        assertFalse(messages().contains("Lettura di 60 reparti eseguita con successo!"));
    }
}
