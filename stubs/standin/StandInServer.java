package standin;

/*
 * STAND-IN, not the real services: one small HTTP server on 127.0.0.1 that answers in place of
 * Google Cloud Text-to-Speech and the OpenAI chat-completions API (which the app also uses for
 * translation). Every answer is computed from the request. start() points the app at it through
 * the system properties google.tts.url and openai.chat.url (the app's defaults are the real URLs).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String TTS_URL_PROPERTY = "google.tts.url";
    public static final String CHAT_URL_PROPERTY = "openai.chat.url";

    private static HttpServer server;
    private static final AtomicInteger generated = new AtomicInteger();

    private StandInServer() {
    }

    /** Starts the server once and returns its port; later calls return the same port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot start", e);
            }
            server.createContext("/v1/text:synthesize", exchange -> handle(exchange, true));
            server.createContext("/v1/chat/completions", exchange -> handle(exchange, false));
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(TTS_URL_PROPERTY, base + "/v1/text:synthesize");
        System.setProperty(CHAT_URL_PROPERTY, base + "/v1/chat/completions");
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange, boolean tts) throws IOException {
        int status = 200;
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = tts ? synthesize(request) : complete(request);
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"input":{"text":..},..} → {"audioContent": base64 of a WAV of silence, 80 ms per character}. */
    private static String synthesize(JSONObject request) throws JSONException {
        String text = request.getJSONObject("input").getString("text");
        int samples = 8000 * 80 / 1000 * Math.max(1, text.length());
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return new JSONObject().put("audioContent", Base64.getEncoder().encodeToString(wav)).toString();
    }

    /** {"messages":[{"role","content"},..]} → {"choices":[{"message":{"role":"assistant","content":..}}]}. */
    private static String complete(JSONObject request) throws JSONException {
        JSONArray messages = request.getJSONArray("messages");
        String content = reply(messages);
        JSONObject message = new JSONObject().put("role", "assistant").put("content", content);
        JSONObject choice = new JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop");
        return new JSONObject().put("object", "chat.completion").put("model", request.optString("model", "stand-in"))
                .put("choices", new JSONArray().put(choice)).toString();
    }

    /**
     * The last message names the task as "Task words: subject": Translate ... to LANGUAGE, Correct,
     * Details, Idea, List N, Generate. Anything else is a chat turn.
     */
    private static String reply(JSONArray messages) throws JSONException {
        String last = messages.getJSONObject(messages.length() - 1).getString("content").trim();
        int colon = last.indexOf(':');
        String task = colon < 0 ? "" : last.substring(0, colon).trim();
        String subject = colon < 0 ? last : last.substring(colon + 1).trim();
        String verb = task.toLowerCase().split("\\s+")[0];
        switch (verb) {
            case "translate": {
                Matcher to = Pattern.compile("\\bto\\s+(\\S+)", Pattern.CASE_INSENSITIVE).matcher(task);
                return "[" + (to.find() ? to.group(1) : "translation") + "] " + subject;
            }
            case "correct": {
                String sentence = subject.replaceAll("\\s+", " ");
                if (sentence.isEmpty()) return sentence;
                sentence = Character.toUpperCase(sentence.charAt(0)) + sentence.substring(1);
                return sentence.matches(".*[.!?]$") ? sentence : sentence + ".";
            }
            case "details": {
                String word = subject.toLowerCase();
                return word + "\n[English] " + word + "\n[Albanian] " + word
                        + "\nI say \"" + word + "\" every day.\nThis is \"" + word + "\".\nDo you know \"" + word + "\"?"
                        + "\n[Albanian] Shembull me \"" + word + "\".";
            }
            case "idea":
                String topic = firstWords(subject);
                return "You could say: I would like to talk about "
                        + (topic.isEmpty() ? topic : Character.toLowerCase(topic.charAt(0)) + topic.substring(1)) + ".";
            case "list": {
                Matcher count = Pattern.compile("\\d+").matcher(task);
                int n = count.find() ? Math.min(50, Integer.parseInt(count.group())) : 5;
                StringBuilder lines = new StringBuilder();
                for (int i = 1; i <= n; i++) {
                    String word = subject + " " + generated.incrementAndGet();
                    lines.append(word).append("\n[translation] ").append(word).append(i < n ? "\n" : "");
                }
                return lines.toString();
            }
            case "generate": {
                String word = subject + " " + generated.incrementAndGet();
                return word + "\n[translation] " + word;
            }
            default:
                return chat(messages, last);
        }
    }

    private static String chat(JSONArray messages, String last) throws JSONException {
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject message = messages.getJSONObject(i);
            if ("user".equals(message.optString("role"))) {
                return "You said: \"" + message.getString("content").trim() + "\". Tell me more!";
            }
        }
        return "Hello! Let's begin: " + firstWords(last) + ".";
    }

    private static String firstWords(String text) {
        String line = text.split("[\\n.!?]")[0].trim();
        return line.length() > 60 ? line.substring(0, 60).trim() : line;
    }
}
