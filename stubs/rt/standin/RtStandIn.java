/*
 * RtStandIn: a stand-in for the RT fiscal printer (an RT of the serie II G100), so that
 * the app's jobs can be run without the device. It is NOT the real device and does nothing fiscal:
 * it keeps what the app writes and answers the app's reads with it.
 *
 * Protocol (TCP, 127.0.0.1 only): one read = one bare ASCII command such as "O/" or ":/5/".
 * Reply, in one write: "CC SS FF " + data, where CC = reply code (2 hex chars), SS/FF = device and
 * fiscal status (a byte in 2 hex chars each) and data = fields each ending in "/". The connection
 * stays open after a reply. Serial framing (STX cmd CK ETX) is accepted on the same socket and
 * answered framed, so socat can bridge a pseudo-terminal to this port.
 *
 * Run alone:  java stubs/rt/standin/RtStandIn.java [port]      (default 9101)
 * In a test:  RtStandIn rt = new RtStandIn(0); rt.start(); ... rt.getPort() ... rt.close();
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class RtStandIn {

    private static final char STX = 0x02, ETX = 0x03;
    private static final String UNKNOWN = "06 00 00 ";      // "Comando non supportato"
    private static final int LOGO_CHUNK = 900;              // Base64 chars per logo reply (< 1024 bytes)

    // The device's own data (fixed): a Hydra II RT ("TN", 48 columns), firmware with a G = serie G100.
    private static final String[] INFO_A = {"99123456", "1", "TN"};          // id, -, model code
    private static final String[] INFO_V = {"G100.05.02", "0", "0", "0", "0", "0", "0", "0", "0", "0",
            "0", "0", "0", "F2.01"};                                         // f0 firmware, f13 fiscal fw
    private static final String[] DGFE = {"0001", "2000000", "150000", "1850000", "010124", "311230"};
    private static final String[] VENTILAZIONE = {"0", "0", "0", "0", "0", "0", "0"};  // f4 = ventilazione
    private static final String[] ETHERNET = {"0", "1", "192.168.1.100", "192.168.1.10", "9101",
            "192.168.1.1", "8.8.8.8", "8.8.4.4", "255.255.255.0", "0", "0", "0", "0", "10", "80"};
    // Default payments: description, short description, type (0 contanti, 1 elettronico,
    // 2 non riscosso, 3 sconto a pagare), subtype. Payments 12..20 start unused and inactive.
    private static final String[][] PAYMENTS = {
            {"CONTANTI", "CONT", "0", "5"}, {"ASSEGNI", "ASSE", "0", "5"}, {"BANCOMAT", "BANC", "1", "5"},
            {"CARTA DI CREDITO", "CART", "1", "5"}, {"BONIFICO", "BONI", "1", "5"},
            {"SCONTO A PAGARE", "SCPA", "3", "5"}, {"NON RISCOSSO SERVIZI", "NRSE", "2", "0"},
            {"BUONO PASTO", "BNPA", "2", "1"}, {"NON RISCOSSO FATTURE", "NRFA", "2", "2"},
            {"NON RISCOSSO DCR A SSN", "NRDC", "2", "3"}, {"CREDITI", "CRED", "2", "4"}};
    // E/n/ writes desc/descB/1.00/dm/type/par8/sub/pos: field j goes to read field E_TO_READ[j]
    // of {/n/ (desc/descB/1.00/dm/type/f5/par8/f7/sub/pos); f5 and f7 keep their value.
    private static final int[] E_TO_READ = {0, 1, 2, 3, 4, 6, 8, 9};

    private final int requestedPort;
    private ServerSocket server;
    private Thread acceptor;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    // What was written, in the form the matching read returns it. Key = read command (+ number).
    private final Map<String, String[]> data = new HashMap<>();
    private final Map<Integer, Logo> logos = new HashMap<>();
    private final Map<String, String> kept = new HashMap<>();   // T/, Z/, </, \/1/: last command
    private int closures = 0;

    /** Logo rows sent with $/slot/w/h/n/HEXROW/, row n = 1 is the top row. */
    private static final class Logo {
        final int w, h;
        final Map<Integer, String> rows = new TreeMap<>();
        Logo(int w, int h) { this.w = w; this.h = h; }
    }

    /** Per-connection state: the Base64 chunks of a logo read still to be fetched with the "*" command. */
    private static final class Session {
        List<String> chunks = new ArrayList<>();
        int next, slot, total;
    }

    public RtStandIn(int port) { this.requestedPort = port; }

    public int getPort() { return server == null ? requestedPort : server.getLocalPort(); }

    /** Binds 127.0.0.1:port and accepts connections on a background daemon thread. */
    public void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "rt-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening; returns once accept() has ended, when a new connection is refused. */
    public void close() {
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        try { if (acceptor != null) acceptor.join(2000); } catch (InterruptedException ignored) { }
        for (Socket s : clients) {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    /** The last command kept for a prefix such as "T", "Z", "<" or "\\/1" (null if none). */
    public synchronized String lastCommand(String prefix) { return kept.get(prefix); }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "rt-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;   // closed
            }
        }
    }

    private void serve(Socket s) {
        Session session = new Session();
        try (s) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                // ISO-8859-1 maps bytes to chars one to one, so texts come back byte for byte.
                String chunk = new String(buf, 0, n, StandardCharsets.ISO_8859_1);
                boolean framed = chunk.charAt(0) == STX;
                while (framed && chunk.charAt(chunk.length() - 1) != ETX) {   // serial data may trickle in
                    if ((n = in.read(buf)) <= 0) return;
                    chunk += new String(buf, 0, n, StandardCharsets.ISO_8859_1);
                }
                String cmd = !framed ? chunk
                        : chunk.substring(1, Math.max(1, chunk.length() - 3));   // drop STX, checksum, ETX
                String reply = handle(cmd, session);
                if (framed) reply = STX + reply + checksum(reply) + ETX;
                out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException ignored) {
            // connection dropped; the state stays for the next connection
        } finally {
            clients.remove(s);
        }
    }

    /** Same rule as the app's serial frame: sum of the chars, low byte, modulo 100, two digits. */
    static String checksum(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) sum += s.charAt(i);
        return String.format("%02d", (sum & 0xFF) % 100);
    }

    /** Handles one bare command and returns the whole reply. */
    synchronized String handle(String cmd, Session s) {
        String[] t = cmd.split("/", -1);
        if (t.length < 2) return UNKNOWN;
        List<String> f = new ArrayList<>(Arrays.asList(t).subList(1, t.length));
        if (f.get(f.size() - 1).isEmpty()) f.remove(f.size() - 1);      // the closing "/"
        switch (t[0]) {
            case "a": return ok(INFO_A);
            case "v": return ok(INFO_V);
            case "i": return ok("1", "0", String.valueOf(closures), "2200");   // f2 = Z closures done
            case "x":
                if (!at(f, 0).equals("7")) return UNKNOWN;
                closures++;
                return ok();
            case "O": return ok(withExtra(get("O")));
            case "H": {                              // type/text x 8 -> text/type x 8
                String[] h = get("O");
                for (int r = 0; r < 8; r++) {
                    h[2 * r] = at(f, 2 * r + 1);
                    h[2 * r + 1] = orZero(at(f, 2 * r));
                }
                return ok();
            }
            case "f": return ok(withExtra(get("f")));
            case "#": {                              // type/text/align x 6 (8 from the backup) -> text/type
                String[] p = get("f");
                for (int r = 0; r < 6; r++) {
                    p[2 * r] = at(f, 3 * r + 1);
                    p[2 * r + 1] = orZero(at(f, 3 * r));
                }
                return ok();
            }
            case "e": return ok(get("e"));
            case "b": {                              // 12 rates, 12 natures, 12 gestione
                String[] e = get("e");
                for (int k = 0; k < 36 && k < f.size(); k++)
                    e[k] = (k >= 12 && k < 24) ? orZero(f.get(k)) : f.get(k);
                return ok();
            }
            case ":": case "{": case "Q": case "p": {
                String key = record(t[0], at(f, 0));
                return key == null ? rangeError(t[0]) : ok(get(key));
            }
            case "N": case "E": case "R": case "P": {
                String read = Map.of("N", ":", "E", "{", "R", "Q", "P", "p").get(t[0]);
                String key = record(read, at(f, 0));
                if (key == null) return rangeError(read);
                String[] rec = get(key);
                boolean e = t[0].equals("E");
                for (int j = 0; j + 1 < f.size() && j < (e ? E_TO_READ.length : rec.length); j++)
                    rec[e ? E_TO_READ[j] : j] = f.get(j + 1);     // fields not sent keep their value
                return ok();
            }
            case "|": return ok(get("|"));
            case "&": {                              // same positions as |/, empty fields keep their value
                String[] p = get("|");
                for (int k = 0; k < p.length && k < f.size(); k++) {
                    String v = f.get(k);
                    if (v.isEmpty()) continue;
                    p[k] = k == 0 && v.length() < 40 ? v + "0".repeat(40 - v.length()) : v;
                }
                return ok();
            }
            case ",": return readSetting(f, s);
            case "\\": return writeSetting(f, cmd);
            case "$": return logoRow(f);
            case "*": return logoNext(s);
            case "T": case "Z": case "<":
                kept.put(t[0], cmd);
                return ok();
            default: return UNKNOWN;
        }
    }

    /** ",/code/...": settings and the device's own data. */
    private String readSetting(List<String> f, Session s) {
        switch (at(f, 0)) {
            case "1": return ok(ETHERNET);
            case "7": return ok(DGFE);
            case "16": return ok(VENTILAZIONE);
            case "18": case "20": case "24": case "80": case "96": return ok(get("," + at(f, 0)));
            case "25": return logoStart(at(f, 1), s);
            default: return UNKNOWN;
        }
    }

    /** "\/code/...": the field the matching ",/code/" read returns (w = fields after the code). */
    private String writeSetting(List<String> f, String cmd) {
        String code = at(f, 0);
        List<String> w = f.subList(Math.min(1, f.size()), f.size());
        switch (code) {
            case "20": setIfGiven(",20", at(w, 3)); return ok();         // \/20////F///...
            case "24": case "96": setIfGiven("," + code, at(w, 0)); return ok();   // \/96/V///...
            case "80": setIfGiven(",80", at(w, 12)); return ok();         // URL in field 12
            case "21": {                                                  // 12 x code/desc
                String[] a = get(",18");
                for (int k = 0; k < 24 && k < w.size(); k++) a[k] = w.get(k);
                return ok();
            }
            case "1": kept.put("\\/1", cmd); return ok();                 // ethernet: kept, not applied
            default: return UNKNOWN;
        }
    }

    private void setIfGiven(String key, String v) { if (!v.isEmpty()) get(key)[0] = v; }

    // ---- logos ----

    private String logoRow(List<String> f) {                 // $/slot/w/h/n/HEXROW/
        int slot = num(at(f, 0)), w = num(at(f, 1)), h = num(at(f, 2)), n = num(at(f, 3));
        String hex = at(f, 4);
        if (slot < 1) return "24 00 00 ";
        if (w < 1 || h < 1 || n < 1 || n > h || !hex.matches("([0-9A-Fa-f]{2})*")
                || hex.length() != (w + 7) / 8 * 2) return "05 00 00 ";   // a row holds the bytes of its width
        Logo logo = logos.get(slot);
        if (logo == null || n == 1 || logo.w != w || logo.h != h) logos.put(slot, logo = new Logo(w, h));
        logo.rows.put(n, hex);
        return ok();
    }

    private String logoStart(String slotText, Session s) {  // ,/25/slot/
        int slot = num(slotText);
        Logo logo = logos.get(slot);
        if (logo == null) return "24 00 00 ";               // "Il numero di indice del BMP non esiste"
        String b64 = Base64.getUrlEncoder().withoutPadding().encodeToString(bmp(logo));
        s.chunks = new ArrayList<>();
        for (int i = 0; i < b64.length(); i += LOGO_CHUNK)
            s.chunks.add(b64.substring(i, Math.min(b64.length(), i + LOGO_CHUNK)));
        s.next = 0;
        s.slot = slot;
        s.total = b64.length();
        return logoNext(s);
    }

    /** Next chunk: f0 slot, f1 chunk number, f2 total Base64 length, f3 chunk count, f4 chunk. */
    private String logoNext(Session s) {
        if (s.next >= s.chunks.size()) return "23 00 00 ";   // no more data
        String chunk = s.chunks.get(s.next++);
        return ok(String.valueOf(s.slot), String.valueOf(s.next), String.valueOf(s.total),
                String.valueOf(s.chunks.size()), chunk);
    }

    /** A 1-bit BMP: palette 0 = black, 1 = white; rows bottom-up, padded to 4 bytes. */
    static byte[] bmp(Logo logo) {
        int stride = (logo.w + 31) / 32 * 4, pixelBytes = (logo.w + 7) / 8;
        int size = 14 + 40 + 8 + stride * logo.h;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(62);
        b.putInt(40).putInt(logo.w).putInt(logo.h).putShort((short) 1).putShort((short) 1)
                .putInt(0).putInt(stride * logo.h).putInt(2835).putInt(2835).putInt(2).putInt(0);
        b.putInt(0x000000).putInt(0xFFFFFF);
        for (int n = logo.h; n >= 1; n--) {                  // bottom row first
            byte[] row = new byte[stride];
            Arrays.fill(row, 0, pixelBytes, (byte) 0xFF);    // rows or bytes never sent stay white
            String hex = logo.rows.getOrDefault(n, "");
            for (int i = 0; i < hex.length() / 2 && i < stride; i++)
                row[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            b.put(row);
        }
        return b.array();
    }

    // ---- stored data and its defaults ----

    /** Key of record n for ":" (1..60), "{" (1..20), "Q" (1..20), "p" (1..3); null if out of range. */
    private static String record(String read, String n) {
        int max = Map.of(":", 60, "{", 20, "Q", 20, "p", 3).get(read);
        int i = num(n);
        return i >= 1 && i <= max ? read + i : null;
    }

    private static String rangeError(String read) {
        return read.equals(":") ? "08 00 00 " : read.equals("{") ? "0C 00 00 " : "05 00 00 ";
    }

    private String[] get(String key) { return data.computeIfAbsent(key, RtStandIn::defaults); }

    /** What a read returns before anything was written. */
    private static String[] defaults(String key) {
        String k = key.substring(0, 1);
        int n = key.length() > 1 && !k.equals(",") ? num(key.substring(1)) : 0;
        switch (k) {
            case "O": {
                String[] h = new String[16];
                for (int r = 0; r < 8; r++) { h[2 * r] = ""; h[2 * r + 1] = "0"; }
                h[0] = center("NEGOZIO DI PROVA", 48);
                h[2] = center("P.IVA 01234567890", 48);
                return h;
            }
            case "f": {
                String[] p = new String[12];
                for (int r = 0; r < 6; r++) { p[2 * r] = ""; p[2 * r + 1] = "0"; }
                p[0] = center("GRAZIE E ARRIVEDERCI", 48);
                return p;
            }
            case "e": {                                       // rates, natures, gestione
                String[] e = new String[36];
                String[] rates = {"22.00", "10.00", "4.00", "5.00"};
                for (int i = 0; i < 12; i++) {
                    e[i] = i < 4 ? rates[i] : "0.00";
                    e[12 + i] = i >= 4 && i < 10 ? String.valueOf(i - 4) : "0";   // nature codes 0..5
                    e[24 + i] = "0";
                }
                return e;
            }
            case ":": return new String[]{"REPARTO " + n, "1", "1", "0.00", "0.00", "0.00", "000000000"};
            case "{": {
                boolean used = n <= PAYMENTS.length;
                String[] p = used ? PAYMENTS[n - 1] : new String[]{"PAGAMENTO " + n, "PAG", "0", "5"};
                return new String[]{p[0], p[1], "1.00", "0", p[2], "0", used ? "10000000" : "00000000",
                        "0", p[3], "0"};
            }
            case "Q": return new String[]{"CATEGORIA " + n};
            case "p": return new String[]{"POS " + n, "192.168.1.20" + n, "5000", "00000000", "00000000", "120"};
            case "|": {                                       // f0 flags, f2..f7 limits and ECR, f26 intensity
                String[] p = new String[27];
                Arrays.fill(p, "0");
                p[0] = "0".repeat(40);
                p[2] = "999999.99"; p[3] = "999.99"; p[4] = "999999.99"; p[5] = "9999999.99";
                p[6] = "1"; p[7] = "CASSA 1"; p[26] = "3";
                return p;
            }
            default: break;
        }
        switch (key) {
            case ",18": {                                     // 12 x ATECO code/description
                String[] a = new String[24];
                for (int i = 0; i < 12; i++) { a[2 * i] = "000000"; a[2 * i + 1] = "ATECO-" + (i + 1); }
                return a;
            }
            case ",20": return new String[]{"000000000000"};              // Denominazione flags
            case ",24": case ",96": return new String[]{"0"};             // cloud sync, arrotondamento
            case ",80": return new String[]{"apid-ivaservizi.agenziaentrate.gov.it"};
            default: throw new IllegalArgumentException(key);
        }
    }

    // ---- helpers ----

    /** "00 00 00 " + each field followed by "/"; a "0" is added when the last field is empty, since
     *  String.split("/") would drop it. */
    private static String ok(String... fields) {
        StringBuilder sb = new StringBuilder("00 00 00 ");
        for (String v : fields) sb.append(v).append('/');
        if (fields.length > 0 && fields[fields.length - 1].isEmpty()) sb.append("0/");
        return sb.toString();
    }

    /** O/ and f/ need one more non-empty field after the last pair. */
    private static String[] withExtra(String[] fields) {
        String[] r = Arrays.copyOf(fields, fields.length + 1);
        r[fields.length] = "0";
        return r;
    }

    private static String at(List<String> f, int i) { return i < f.size() ? f.get(i) : ""; }

    private static String orZero(String v) { return v.isEmpty() ? "0" : v; }

    private static int num(String v) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static String center(String s, int width) {
        int left = (width - s.length()) / 2;
        return " ".repeat(left) + s + " ".repeat(width - left - s.length());
    }

    public static void main(String[] args) throws Exception {
        RtStandIn rt = new RtStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9101);
        rt.start();
        System.out.println("RT stand-in listening on 127.0.0.1:" + rt.getPort());
        rt.acceptor.join();
    }
}
