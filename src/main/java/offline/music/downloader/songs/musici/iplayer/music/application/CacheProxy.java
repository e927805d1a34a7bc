/*
 * Saves a streamed track while the player reads it. getProxyUrl returns a file URI when a complete
 * copy exists. Otherwise it opens a loopback server once and returns an address whose path is the
 * encoded source URL. Each connection runs serve on its own thread, which answers from the
 * complete file if one has appeared, or else fetches the source and writes it to both the player
 * and a .download file.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Caches streamed audio while it plays: getProxyUrl(url) is a local address (127.0.0.1) that serves the
 * cached file when it is complete, else fetches url, passes it on and writes it to the cache; a fully
 * read stream becomes the complete cache file.
 */
public class CacheProxy {

    /**
     * Holds both kinds of file, named by key(url): the complete copy, and the same name plus
     * ".download" while streaming.
     */
    private final File dir;
    /**
     * Opened by the first getProxyUrl call that needs it and never reassigned. The synchronized
     * getProxyUrl ensures only one is opened.
     */
    private ServerSocket server;

    public CacheProxy(File cacheDirectory) {
        dir = new File(cacheDirectory, "audio-cache");
        dir.mkdirs();
    }

    /** The complete cache file of url (it may not exist). */
    public File getCompleteCacheFile(String url) {
        return new File(dir, key(url));
    }

    /** The partial cache file of url, written while it streams (it may not exist). */
    public File getCacheFile(String url) {
        return new File(dir, key(url) + ".download");
    }

    /** Some or all of url is cached. */
    public boolean isCached(String url) {
        return isCacheComplete(url) || getCacheFile(url).exists();
    }

    public boolean isCacheComplete(String url) {
        return getCompleteCacheFile(url).exists();
    }

    /** The address the player should open for url. */
    public synchronized String getProxyUrl(String url) {
        if (isCacheComplete(url)) {
            return getCompleteCacheFile(url).toURI().toString();
        }
        try {
            if (server == null) {
                server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        accept();
                    }
                }, "CacheProxy");
                thread.setDaemon(true);
                thread.start();
            }
            return "http://127.0.0.1:" + server.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private void accept() {
        while (true) {
            try {
                // Each connection gets its own thread, so one long download does not hold up the
                // next request.
                final Socket socket = server.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                line.append((char) c);
            }
            // trim drops the trailing \r. For "GET /x HTTP/1.1", parts[1] is the path "/x".
            String[] parts = line.toString().trim().split(" ");
            if (parts.length < 2) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = socket.getOutputStream();
            File complete = getCompleteCacheFile(url);
            // Checked again because the copy may have been completed after getProxyUrl returned
            // the proxy address.
            if (complete.exists()) {
                writeHeader(out, complete.length());
                copy(new FileInputStream(complete), out, null);
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A length of -1 means the source gave none. writeHeader then omits Content-Length,
            // and closing the socket ends the body.
            int length = connection.getContentLength();
            writeHeader(out, length);
            File partial = getCacheFile(url);
            FileOutputStream cache = new FileOutputStream(partial);
            long written = copy(connection.getInputStream(), out, cache);
            // With a known length, only a full copy is renamed. If length is 5,000,000 and the
            // source ends at 3,200,000, the .download file stays.
            if (length < 0 || written == length) {
                partial.renameTo(complete);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeHeader(OutputStream out, long length) throws IOException {
        String header = "HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(header.getBytes("UTF-8"));
    }

    /** Copies in to out (and to cache), closing in and cache; returns the bytes copied. */
    private static long copy(InputStream in, OutputStream out, OutputStream cache) throws IOException {
        long total = 0;
        byte[] buffer = new byte[16 * 1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The cache is written before the client, so each chunk reaches the file even if
                // the write to the player then fails.
                if (cache != null) {
                    cache.write(buffer, 0, n);
                }
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
        } finally {
            in.close();
            if (cache != null) {
                cache.close();
            }
        }
        return total;
    }

    /**
     * Produces 32 lowercase hex digits from the MD5 of the URL's UTF-8 bytes. %02x keeps leading
     * zeros, so byte 0x0a gives "0a". The fallback is the decimal hashCode, which may be negative.
     */
    private static String key(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
