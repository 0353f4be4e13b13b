// Replacement for the B4J library class "HttpJob" (jOkHttpUtils2), written for this project.
// Requests go through java.net.http.HttpClient off the FX thread; JobDone comes back on the FX thread.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import javafx.application.Platform;

public class httpjob {
    public boolean _success;
    public String _errormessage = "";
    public String _jobname = "";

    private BA ba;
    private Object target;
    private request req = new request();
    private byte[] response = new byte[0];

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    /** The request settings; callers may change them after _download/_postform/_poststring. */
    public static class request {
        final java.util.LinkedHashMap<String, String> headers = new java.util.LinkedHashMap<>();
        String contentType;
        int timeout = 30000;

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    /** target: a module Class (static subs) or a class instance; both must have a "ba" field. */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    public request _getrequest() {
        return req;
    }

    public String _download(String url) {
        send("GET", url, null, null);
        return "";
    }

    public String _postform(String url, String[] nameValuePairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(nameValuePairs[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(nameValuePairs[i + 1], StandardCharsets.UTF_8));
        }
        send("POST", url, sb.toString(), "application/x-www-form-urlencoded");
        return "";
    }

    public String _poststring(String url, String text) {
        send("POST", url, text, "application/x-www-form-urlencoded");
        return "";
    }

    public String _getstring() {
        return new String(response, StandardCharsets.UTF_8);
    }

    /**
     * The response is kept in memory and Release only drops it, whereas the library keeps the
     * response in a temporary file that Release deletes.
     */
    public String _release() {
        response = new byte[0];
        return "";
    }

    /** Sends after the current FX event, so headers/timeout set after this call still apply. */
    private void send(String method, String url, String body, String defaultType) {
        if (req.contentType == null) req.contentType = defaultType;
        onFx(() -> {
            try {
                HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url))
                        .timeout(Duration.ofMillis(req.timeout > 0 ? req.timeout : 30000));
                for (java.util.Map.Entry<String, String> h : req.headers.entrySet()) {
                    b.setHeader(h.getKey(), h.getValue());
                }
                if (body == null) {
                    b.GET();
                } else {
                    if (!req.headers.keySet().stream().anyMatch(k -> k.equalsIgnoreCase("Content-Type"))) {
                        b.setHeader("Content-Type", req.contentType);
                    }
                    b.method(method, HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
                }
                CLIENT.sendAsync(b.build(), HttpResponse.BodyHandlers.ofByteArray())
                        .whenComplete((res, err) -> onFx(() -> {
                            if (err != null) {
                                fail(err);
                            } else {
                                response = res.body() == null ? new byte[0] : res.body();
                                _success = res.statusCode() / 100 == 2;
                                if (!_success) {
                                    String text = _getstring();
                                    _errormessage = text.isEmpty() ? "HTTP status " + res.statusCode() : text;
                                }
                                done();
                            }
                        }));
            } catch (Exception ex) {
                fail(ex);
            }
        });
    }

    private void fail(Throwable err) {
        Throwable t = err instanceof java.util.concurrent.CompletionException && err.getCause() != null
                ? err.getCause() : err;
        _success = false;
        _errormessage = t.toString();
        done();
    }

    /** Wakes a Wait For ("jobdone", job) or else raises JobDone on the target module/instance. */
    private void done() {
        if (BA.resumeWaitFor("jobdone", this, this)) return;
        BA targetBa = targetBa();
        if (targetBa != null) targetBa.raiseEventFromUI(this, "jobdone", this);
    }

    private BA targetBa() {
        boolean isClass = target instanceof Class;
        Class<?> c = isClass ? (Class<?>) target : (target == null ? null : target.getClass());
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("ba");
                if (isClass != Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object b = f.get(isClass ? null : target);
                if (b instanceof BA) return (BA) b;
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                break;
            }
        }
        return ba;
    }

    private static void onFx(Runnable r) {
        try {
            Platform.runLater(r);
        } catch (IllegalStateException notStarted) {
            r.run();
        }
    }
}
