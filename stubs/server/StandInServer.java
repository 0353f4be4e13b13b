// Stand-in server written for this project: it stands in for the AI proxy, the connectivity check
// and the vendor's version files, which cannot be reached here. It is a plain stand-in for a
// language model and does not pretend to be one: the AI answer is a fixed pattern filled with the
// posted task text. Run: java stubs/server/StandInServer.java <port> <version>  (127.0.0.1 only)
//   GET  /                           -> 200 "ok" (connectivity check)
//   POST /api/open-ai-proxy.php      -> 200 chat-completion JSON built from form field userPrompt
//   GET  /downloads/win-version.txt  -> 200 <version>
//   GET  /downloads/mac-version.txt  -> 200 <version>
//   anything else                    -> 404
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StandInServer {
    static String version;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/StandInServer.java <port> <version>");
            System.exit(2);
        }
        version = args[1].trim();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("StandInServer on http://127.0.0.1:" + args[0] + "/ serving version " + version);
    }

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath(), note = "";
        int status = 200;
        String type = "text/plain; charset=utf-8", body;
        try {
            if (method.equals("GET") && path.equals("/")) {
                body = "ok";
            } else if (method.equals("GET") && (path.equals("/downloads/win-version.txt")
                    || path.equals("/downloads/mac-version.txt"))) {
                body = version;
            } else if (method.equals("POST") && path.equals("/api/open-ai-proxy.php")) {
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String prompt = Arrays.stream(form.split("&")).filter(p -> p.startsWith("userPrompt="))
                        .map(p -> URLDecoder.decode(p.substring(11), StandardCharsets.UTF_8)).findFirst().orElse("");
                body = completion(prompt);
                type = "application/json; charset=utf-8";
                note = " userPrompt=\"" + prompt + "\"";
            } else {
                status = 404;
                body = "not found";
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "stand-in error: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
        System.out.println(method + " " + path + " -> " + status + note);
    }

    // The reply shape chatgptturbo._parseresponse reads: usage.prompt_tokens,
    // usage.completion_tokens (numbers) and choices[i].message.content (a string). The token
    // counts here are plain word counts.
    static String completion(String prompt) {
        String content = template(prompt);
        return "{\"model\":\"stand-in (no language model)\",\"choices\":[{\"index\":0,\"message\":"
                + "{\"role\":\"assistant\",\"content\":\"" + esc(content) + "\"},\"finish_reason\":\"stop\"}],"
                + "\"usage\":{\"prompt_tokens\":" + words(prompt) + ",\"completion_tokens\":" + words(content) + "}}";
    }

    // The content shape createwithai.ResumableSub_CreateFromAI reads: "title" (string), "steps"
    // (array of objects with "step", "hazards" and "controls" arrays) and a top-level "ppe" array
    // of names that createwithai._buildppecode maps to PPE positions.
    static String template(String prompt) {
        String task = prompt.trim().replaceAll("[.\\s]+$", "");
        if (task.isEmpty()) task = "the task";
        String cap = Character.toUpperCase(task.charAt(0)) + task.substring(1);
        String t = Character.toLowerCase(task.charAt(0)) + task.substring(1);
        String low = t.toLowerCase();
        List<String> ppe = new ArrayList<>(List.of("Hard hat", "Safety glasses", "Steel toe boots", "Cut resistant gloves"));
        if (low.contains("weld")) ppe.add("Welding mask");
        if (low.matches(".*(height|roof|ladder|scaffold).*")) ppe.add("Safety harness");
        if (low.matches(".*(noise|grind|drill|saw).*")) ppe.add("Hearing protection");
        return "{\"title\":\"" + esc("JSA for " + cap) + "\",\"steps\":["
                + step("Prepare for " + t,
                        List.of("Unexpected start-up or stored energy while " + t, "Slips and trips around the work area"),
                        List.of("Isolate and tag out energy sources before " + t, "Keep the work area clear and tidy")) + ","
                + step("Carry out " + t,
                        List.of("Cuts and pinch points from tools and parts used in " + t, "Strain from manual handling during " + t),
                        List.of("Use the right tools for " + t + " and wear gloves", "Use correct lifting technique or lifting aids")) + ","
                + step("Finish " + t,
                        List.of("Leftover materials and waste from " + t, "Unexpected start-up when isolation is removed"),
                        List.of("Clean up and dispose of waste properly", "Check everyone is clear before removing isolation"))
                + "],\"ppe\":" + arr(ppe) + "}";
    }

    static String step(String name, List<String> hazards, List<String> controls) {
        return "{\"step\":\"" + esc(name) + "\",\"hazards\":" + arr(hazards) + ",\"controls\":" + arr(controls) + "}";
    }

    static String arr(List<String> items) {
        return items.stream().map(s -> "\"" + esc(s) + "\"").collect(Collectors.joining(",", "[", "]"));
    }

    static int words(String s) {
        return s.isBlank() ? 0 : s.trim().split("\\s+").length;
    }

    static final Pattern CONTROL = Pattern.compile("[\\x00-\\x1f]");

    static String esc(String s) {
        String e = s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
        return CONTROL.matcher(e).replaceAll(m -> String.format("\\\\u%04x", (int) m.group().charAt(0)));
    }
}
