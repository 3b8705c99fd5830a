/*
 * Tests the header, footer, Denominazione, ATECO, Ventilazione IVA, rounding and logo screens
 * against the local RT server, each after LEGGI INFO RT. Most screens refuse a send before their
 * first read, then send edits and read them back; rowComesBack shares that sequence between header
 * and footer. The logo tests write a 1-bit BMP with logo() into LOGO_RT on external storage and
 * send it on a worker thread. They then delete the file, read the slot back into a new file, and
 * compare the bytes after the offset stored in the BMP. Worker results are awaited through the
 * list of shown dialogs.
 */
package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Header, Denominazione, ATECO codes, footer, Ventilazione IVA, rounding and logos. */
public class ConfigurazioniTest extends AppTestBase {

    private static final String LOGO_OK = "Invio Logo a RT eseguito con successo!";
    private static final String LETTO = "Lettura Logo da stampante RT eseguita con successo!";
    // two rows of 32 pixels, bottom row first
    private static final byte[] PIXELS = {(byte) 0xF0, 0x0F, (byte) 0xAA, 0x55, 0x01, (byte) 0x80, (byte) 0xFF, 0x00};

    @Test
    public void intestazioneRowsComeBack() {
        // Row 3 of the header, with alignment index 2 and font type index 5.
        rowComesBack("Intestazione", "l'Intestazione", "Intestazione", 3, R.id.inte3, R.id.spinnera3, R.id.spinnerb3, 2, 5);
        assertEquals("NEGOZIO DI PROVA", text(R.id.inte1).trim());
    }

    @Test
    public void pieDiScontrinoRowsComeBack() {
        // Footer row 2, with alignment and type both at index 3; inte11 holds the footer's first
        // row.
        rowComesBack("Pie di Scontrino", "il Pie di scontrino", "Pie di scontrino", 2, R.id.inte12, R.id.spinnera12, R.id.spinnerb12, 3, 3);
        assertEquals("GRAZIE E ARRIVEDERCI", text(R.id.inte11).trim());
    }

    /** Refused before a read and for a row without type or alignment; then the row is sent and read back. */
    private void rowComesBack(String screen, String what, String where, int row, int text, int align, int type, int a, int t) {
        leggiInfo();
        open(screen);
        press("INVIA");
        // what and where differ only in article and case, so the expected texts can be assembled
        // from them.
        assertEquals("Leggere prima dalla RT " + what + "!", message());
        press("LEGGI");
        type(text, "BAR SPORT");
        press("INVIA");
        // Font type is checked before alignment, so the type spinner is set first to reach the
        // alignment refusal.
        assertEquals("Attenzione! Indicare il tipo di carattere per la riga " + row + " di " + where + "!", message());
        select(type, t);
        press("INVIA");
        assertEquals("Attenzione! Indicare l'allineamento per la riga " + row + " di " + where + "!", message());
        select(align, a);
        press("INVIA");
        assertEquals("Invio " + where + " eseguito con successo!", message());
        // A successful send clears the row, so the read-back must refill it.
        assertEquals("", text(text));
        press("LEGGI");
        // trim() drops any surrounding spaces the read puts around the text.
        assertEquals("BAR SPORT", text(text).trim());
        assertEquals(a, selected(align));
        assertEquals(t, selected(type));
    }

    @Test
    public void denominazioneFlagsComeBack() {
        leggiInfo();
        open("Denominazione");
        press("INVIA");
        assertEquals("Leggere prima dalla RT la Denominazione!", message());
        press("LEGGI");
        // The read fills the table with the text plus words for its alignment and style.
        assertEquals("NEGOZIO DI PROVA", text(R.id.txt_table_riga21).trim());
        assertEquals("centrato", text(R.id.txt_table_riga21a));
        assertEquals("normale", text(R.id.txt_table_riga21b));
        check(R.id.check2, true);
        check(R.id.check7, true);
        press("INVIA");
        assertEquals("Invio Denominazione eseguito con successo!", message());
        press("LEGGI");
        int[] boxes = {R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6, R.id.check7, R.id.check8};
        for (int i = 0; i < 8; i++) {
            // Only boxes 2 and 7, the two checked before sending, come back checked.
            assertEquals("box " + (i + 1), i == 1 || i == 6, checked(boxes[i]));
        }
    }

    @Test
    public void codiciAtecoComeBackAndBlanksGetDefaults() {
        leggiInfo();
        open("Codici Ateco");
        press("LEGGI");
        assertEquals("ATECO-2", text(R.id.descate2));
        type(R.id.codate1, "561011");
        type(R.id.descate1, "RISTORAZIONE");
        type(R.id.codate12, "471100");
        type(R.id.descate12, "ALIMENTARI");
        type(R.id.descate11, "PANE/PASTA");
        // Row 2 is sent blank, and row 11 gets a description only.
        type(R.id.codate2, "");
        type(R.id.descate2, "");
        press("INVIA");
        assertEquals("Invio Codici Ateco eseguito con successo!", message());
        press("LEGGI");
        assertEquals("561011 RISTORAZIONE", text(R.id.codate1) + " " + text(R.id.descate1));
        assertEquals("471100 ALIMENTARI", text(R.id.codate12) + " " + text(R.id.descate12));
        // A missing code comes back as 000000, and the slash comes back as a tilde.
        assertEquals("000000 PANE~PASTA", text(R.id.codate11) + " " + text(R.id.descate11));
        // A blank row 2 keeps its previous description ATECO-2, with code 000000.
        assertEquals("000000 ATECO-2", text(R.id.codate2) + " " + text(R.id.descate2));
    }

    @Test
    public void ventilazioneAndArrotondamentoRead() {
        leggiInfo();
        open("Ventilazione IVA");
        press("LEGGI");
        assertEquals("VENTILAZIONE IVA NON ATTIVA SULLA RT", text(R.id.txt_ventiva1));
        open("Arrotondamento Centesimi");
        // Changing the state before it has been read is refused.
        press("CAMBIA STATO");
        assertEquals("Leggere prima dalla RT lo stato dell'Arrotondamento centesimi!", message());
        press("LEGGI");
        assertEquals("ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT", text(R.id.txt_arro1));
        press("CAMBIA STATO");
        assertEquals("Cambio stato Arrotondamento centesimi eseguito con successo!", message());
        // Clearing the field makes the read below show the new state from the server rather than
        // leftover text.
        type(R.id.txt_arro1, "");
        press("LEGGI");
        assertEquals("ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT", text(R.id.txt_arro1));
    }

    @Test
    public void loghiSendReadBackAndActivate() throws IOException {
        leggiInfo();
        open("Loghi");
        // Slot index 2 is chosen for the read-back.
        select(R.id.spin_logorx, 2);
        assertArrayEquals(PIXELS, sendAndReadBack(logo(32, 40, PIXELS)));
        ImageView image = activity.findViewById(R.id.image_logo);
        // The logo read back is also displayed, 32 pixels wide.
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        select(R.id.spin_logo, 2);
        select(R.id.spin_pos, 2);
        select(R.id.spin_dim, 3);
        press("ATTIVA LOGO");
        assertEquals("Invio attivazione e parametri del logo 2 eseguito con successo!", message());
        // Logo 2, position index 2 and size index 3 are expected as Z/2/1/2/, the latest server
        // command starting with Z.
        assertEquals("Z/2/1/2/", rt.lastCommand("Z"));
    }

    @Test
    public void storageFoldersMadeOnceGrantedAndNoLogoFile() {
        File storage = Environment.getExternalStorageDirectory();
        String[] folders = {"LOGO_RT", "SCONTRINO", "BACKUP_RT"};
        for (String name : folders) {
            // Deleting the folders and denying the permission before the relaunch shows that
            // start-up creates nothing without the grant.
            new File(storage, name).delete();
        }
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        restart();
        assertFalse(new File(storage, "LOGO_RT").exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with a grant is reported straight to the activity, which then creates all
        // three folders.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        for (String name : folders) {
            assertTrue(name, new File(storage, name).isDirectory());
        }
        leggiInfo();
        open("Loghi");
        press("INVIA LOGO");
        // No LOGO.BMP was written in this test, so INVIA LOGO ends in the missing-file message.
        waitFor(() -> messages().contains("File LOGO.BMP non presente nella cartella LOGO_RT!"));
    }

    /** Mend: the pixel data offset (bytes 10-12) of 0x80 and more was read from signed bytes. */
    @Test
    public void logoWithPixelDataPastByte127IsSentWhole() throws IOException {
        leggiInfo();
        open("Loghi");
        // A 124-byte header puts the pixels at offset 14 + 124 + 8 = 146, a value above 127 in
        // byte 10, and the pixels must still arrive whole.
        assertArrayEquals(PIXELS, sendAndReadBack(logo(32, 124, PIXELS)));
    }

    /** Mend: rows of a width that is no multiple of 32 end in padding, which was sent as pixels. */
    @Test
    public void logoOf40PixelsIsSentRowByRow() throws IOException {
        leggiInfo();
        open("Loghi");
        // Forty pixels take 5 bytes, padded to 8 per row; the three zero bytes in each row are
        // padding and must come back exactly as written.
        byte[] pixels = {0x01, 0x02, 0x03, 0x04, 0x05, 0, 0, 0, 0x11, 0x12, 0x13, 0x14, 0x15, 0, 0, 0};
        assertArrayEquals(pixels, sendAndReadBack(logo(40, 40, pixels)));
    }

    /** Mend: a row the RT refused was followed by the success message. */
    @Test
    public void logoRowRefusedIsNoSuccess() throws IOException {
        leggiInfo();
        open("Loghi");
        logo(36, 40, new byte[16]);          // the app sends 4 bytes a row; 36 pixels need 5: refused
        press("INVIA LOGO");
        waitFor(() -> messages().size() >= 2);
        // The first dialog shown must be the abandon message, followed by the server's reason.
        assertTrue(messages().get(0), messages().get(0).startsWith("Operazione abbandonata per errore: "));
        assertFalse(messages().contains(LOGO_OK));
    }

    /** INVIA LOGO, then LEGGI LOGO of the same slot into a fresh LOGO.BMP; its pixel data. */
    private byte[] sendAndReadBack(File file) throws IOException {
        press("INVIA LOGO");
        waitFor(() -> messages().contains(LOGO_OK));
        // Deleting the file makes the read write a fresh one, so leftover bytes cannot pass the
        // check.
        assertTrue(file.delete());
        press("LEGGI LOGO");
        waitFor(() -> messages().contains(LETTO));
        byte[] bmp = Files.readAllBytes(file.toPath());
        // Bytes 10 to 13 hold the pixel data offset in little-endian order; everything from that
        // offset on is returned.
        return Arrays.copyOfRange(bmp, ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN).getInt(10), bmp.length);
    }

    /**
     * LOGO_RT/LOGO.BMP: a 1-bit BMP with an info header of 40 bytes or, from a newer editor, of 124
     * (pixel rows then start at 0x92); rows bottom-up, 4-byte aligned.
     */
    private static File logo(int width, int header, byte[] pixels) throws IOException {
        // Each row is rounded up to whole 32-bit words: width 32 gives 4 bytes, so 8 pixel bytes
        // give height 2, and width 40 gives 8 bytes. The offset adds the 14-byte file header, the
        // info header and two 4-byte palette entries, giving 62 for header 40 and 146 for header
        // 124.
        int height = pixels.length / ((width + 31) / 32 * 4), offset = 14 + header + 8;
        ByteBuffer b = ByteBuffer.allocate(offset + pixels.length).order(ByteOrder.LITTLE_ENDIAN);
        // File header: signature, total size, a reserved zero, then the pixel data offset.
        b.put((byte) 'B').put((byte) 'M').putInt(offset + pixels.length).putInt(0).putInt(offset);
        // These are the first 40 bytes of the info header: size, width, height, 1 plane, 1 bit per
        // pixel, no compression, image size, the two resolutions, 2 palette colours and 0
        // important ones.
        b.putInt(header).putInt(width).putInt(height).putShort((short) 1).putShort((short) 1)
                .putInt(0).putInt(pixels.length).putInt(2835).putInt(2835).putInt(2).putInt(0);
        // For a 124-byte header the bytes past the first 40 stay zero from allocate, and the
        // position jumps ahead to the palette.
        b.position(14 + header);
        // Palette entries are little-endian blue-green-red-reserved: entry 0 is black and entry 1
        // is white.
        b.putInt(0x000000).putInt(0xFFFFFF);
        b.put(pixels);
        // The file is written where the app reads it, replacing any earlier file.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "LOGO_RT"), "LOGO.BMP");
        Files.write(file.toPath(), b.array());
        return file;
    }
}
