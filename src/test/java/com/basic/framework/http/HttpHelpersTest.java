/*
 * Robolectric tests of the framework's HTTP helpers against a local JDK HttpServer on a free port,
 * which stores each request body in received and answers every request with a 500. Asynchronous
 * helpers report through Replies, which queues each response and lets a test wait up to 10 seconds
 * for the next one. The cases are: a network-else-cache request whose connection must go back to
 * OkHttp's pool, the multipart labels of an uploaded bitmap, a Retrofit GET built with an upload
 * listener, and saving a download under a directory that does not exist.
 */
package com.basic.framework.http;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The framework's HTTP helpers against a server that refuses every request with a 500 and keeps
 * what it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    private HttpServer server;
    /**
     * A thread-safe list, since the server's handler thread adds to it while the test thread reads
     * it.
     */
    private final List<byte[]> received = new CopyOnWriteArrayList<>();

    /**
     * Retrofit service with one GET of "page", resolved against the base URL the test sets.
     */
    interface Page {
        @GET("page")
        retrofit2.Call<ResponseBody> get();
    }

    /** Hands on each response it is given. */
    private static class Replies extends Callback {
        /**
         * A blocking queue hands each response from the thread the helper calls back on over to
         * the waiting test thread.
         */
        final BlockingQueue<Response> responses = new LinkedBlockingQueue<>();

        /**
         * Failures never reach the queue, so a failed request shows up only as next() returning
         * null after the timeout.
         */
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            responses.add(response);
        }

        Response next() throws InterruptedException {
            // Returns null on timeout, and the test then fails when it uses the response.
            return responses.poll(10, TimeUnit.SECONDS);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 makes the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The whole body is read before answering, so the upload test can look at the
            // multipart bytes afterwards.
            received.add(ex.getRequestBody().readAllBytes());
            byte[] reply = "refused".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void aRefusedNetworkAnswerGivesItsConnectionBackBeforeTheCacheIsAsked() throws Exception {
        OkHttpClient client = OKHttpUtils.getOkHttpClient();
        // The pool is emptied first, so the one idle connection counted later can only come from
        // this request.
        client.connectionPool().evictAll();
        Replies replies = new Replies();
        OKHttpUtils.request(url("/list"), OKHttpUtils.CacheType.NETWORK_ELSE_CACHED, OKHttpUtils.NetworkMethod.GET, null, null, null, replies);
        Response cached = replies.next();
        // nothing is cached
        assertEquals(504, cached.code());
        cached.close();
        // The 500 response's connection must be idle in the pool again, which shows it was
        // released before the cache was tried.
        assertEquals(1, client.connectionPool().idleConnectionCount());
    }

    @Test
    public void anUploadedBitmapIsLabelledAsTheJpegItIsEncodedAs() throws Exception {
        Replies replies = new Replies();
        OKHttpUtils.uploadBitmap(url("/upload"), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, null, replies);
        replies.next().close();
        // ISO-8859-1 maps each byte to one char, so the binary JPEG bytes cannot break the text
        // search for the part headers.
        String sent = new String(received.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains("filename=\"img.jpg\""));
        assertTrue(sent.contains("Content-Type: image/jpeg"));
    }

    @Test
    public void aServiceWithAnUploadListenerStillSendsABodilessGet() throws Exception {
        ApiCreator.getInstance().updateBaesUrl(url("/"));
        // The cast picks the listener type for the lambda; the listener itself does nothing.
        Page page = ApiCreator.getInstance().create(Page.class, (ProgressRequestListener) (written, length, done) -> {
        });
        // The server's 500 shows the GET was sent and answered even with the listener in place.
        assertEquals(500, page.get().execute().code());
    }

    @Test
    public void aDownloadThatCannotBeWrittenGivesNoFile() throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url(url("/app.apk")).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/octet-stream"), "apk"))
                .build();
        // A path inside a fresh temp directory under a subdirectory that is never created, so
        // writing there fails.
        File missing = new File(Files.createTempDirectory("download").toFile(), "missing");
        // saveFile must give null, not throw, when it cannot write the file.
        assertNull(OKHttpFileUtils.saveFile(response, missing.getPath(), "app.apk"));
    }
}
