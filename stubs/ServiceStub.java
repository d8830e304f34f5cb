/*
 * Stand-in, not part of the app: a small HTTP server that plays the utility's web service and the
 * SMS gateway, which can't be reached from here. It holds a few consumer accounts and the catalog
 * of problems, sub problems and request types, stores the complaints and requests registered with
 * it, and keeps each SMS it is asked to send, so that a test or a person can read the OTP.
 * The tests start it in-process; the README gives the command that starts it on a port.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStub {

    /** The path of AppUrl.Url. */
    public static final String SERVICE_PATH = "/service1.svc/";
    /** The path of AppUrl.SmsUrl. */
    public static final String SMS_PATH = "/rest/services/sendSMS/sendGroupSms";

    /** Account number to consumer name, address and feeder name. */
    private final Map<String, String[]> consumers = new LinkedHashMap<>();
    private final Map<String, String> problems = new LinkedHashMap<>();
    private final Map<String, String> requestTypes = new LinkedHashMap<>();
    /** Sub problem id to parent id (a problem's or a request type's) and name. */
    private final Map<String, String[]> subProblems = new LinkedHashMap<>();
    /** Each registration, under the keys GetComplaintDetailsAccountNo answers with. */
    private final List<Map<String, String>> registrations = new ArrayList<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final HttpServer server;

    public ServiceStub(String host, int port) throws IOException {
        consumers.put("1001234567", new String[]{"Asha Verma", "14 Mall Road, Civil Lines", "Civil Lines 11 kV"});
        consumers.put("1001234568", new String[]{"Ravi Sharma", "7 Station Road, Kalyanpur", "Kalyanpur 11 kV"});
        consumers.put("1001234569", new String[]{"Meena Gupta", "22 Park Street, Govind Nagar", "Govind Nagar 11 kV"});
        problems.put("1", "No Supply");
        problems.put("2", "Voltage Problem");
        problems.put("3", "Meter Problem");
        problems.put("4", "Street Light");
        requestTypes.put("51", "New Connection");
        requestTypes.put("52", "Load Change");
        subProblems.put("11", new String[]{"1", "No supply in house"});
        subProblems.put("12", new String[]{"1", "No supply in area"});
        subProblems.put("21", new String[]{"2", "Low voltage"});
        subProblems.put("22", new String[]{"2", "High voltage"});
        subProblems.put("31", new String[]{"3", "Meter burnt"});
        subProblems.put("32", new String[]{"3", "Meter not recording"});
        subProblems.put("511", new String[]{"51", "Domestic connection"});
        subProblems.put("512", new String[]{"51", "Commercial connection"});
        subProblems.put("521", new String[]{"52", "Load increase"});
        subProblems.put("522", new String[]{"52", "Load decrease"});

        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext(SERVICE_PATH, this::service);
        server.createContext(SMS_PATH, this::sms);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The messages sent to a mobile number, oldest first. */
    public synchronized List<String> messages(String mobile) {
        return new ArrayList<>(messages.getOrDefault(mobile, new ArrayList<>()));
    }

    public synchronized List<Map<String, String>> registrations() {
        return new ArrayList<>(registrations);
    }

    private void service(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length());
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            Object result = answer(method, in);
            if (result == null) {
                send(exchange, 404, "error", "no method " + method);
            } else {
                send(exchange, 200, method + "Result", result);
            }
        } catch (Exception e) {
            send(exchange, 400, "error", String.valueOf(e.getMessage()));
        }
    }

    private synchronized Object answer(String method, JSONObject in) throws Exception {
        switch (method) {
            case "CreateComplaintRegistration":
                return register(in, in.optString("ComplaintDescription"), problems, 'C');
            case "CreateRequestRegistration":
                return register(in, in.optString("Description"), requestTypes, 'R');
            case "GetComplaintDetailsAccountNo":
                JSONArray found = new JSONArray();
                for (Map<String, String> registration : registrations) {
                    if (registration.get("accountno").equals(in.optString("AccountNo")))
                        found.put(new JSONObject(registration));
                }
                return found;
            case "GetProblems":
                return rows(problems, "ProblemId", "ProblemName");
            case "GetRequests":
                return rows(requestTypes, "RequestId", "RequestName");
            case "GetSubProblems":
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, String[]> sub : subProblems.entrySet()) {
                    rows.put(new JSONObject().put("SubProblemId", sub.getKey())
                            .put("ProblemId", sub.getValue()[0]).put("SubProblemName", sub.getValue()[1]));
                }
                return rows;
            default:
                return null;
        }
    }

    /**
     * Stores a complaint or a request and returns its number, whose sixth character is the kind;
     * "" when the account number (or, without one, the name and address) or the sub problem is
     * unknown.
     */
    private String register(JSONObject in, String description, Map<String, String> parents, char kind) {
        String accountNo = in.optString("AccountNo");
        String[] consumer;
        if (!accountNo.isEmpty()) {
            consumer = consumers.get(accountNo);
        } else if (!in.optString("Name").isEmpty() && !in.optString("Address").isEmpty()) {
            consumer = new String[]{in.optString("Name"), in.optString("Address"), ""};
        } else {
            consumer = null;
        }
        String[] sub = subProblems.get(in.optString("SubProblemId"));
        if (consumer == null || sub == null || !parents.containsKey(sub[0]))
            return "";

        String number = String.format("ZNV26%c%04d", kind, registrations.size() + 1);
        Map<String, String> registration = new LinkedHashMap<>();
        registration.put("FeederName", consumer[2]);
        registration.put("Name", sub[1]);
        registration.put("Status", "Registered");
        registration.put("accountno", accountNo);
        registration.put("address", consumer[1]);
        registration.put("complaintNo", number);
        registration.put("consumername", consumer[0]);
        registration.put("description", description);
        registration.put("mobileno", in.optString("Mobile"));
        registrations.add(registration);
        return number;
    }

    private static JSONArray rows(Map<String, String> table, String idKey, String nameKey) throws Exception {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, String> row : table.entrySet())
            rows.put(new JSONObject().put(idKey, row.getKey()).put(nameKey, row.getValue()));
        return rows;
    }

    /** Keeps the message for each of the comma-separated numbers in mobileNos. */
    private void sms(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String message = query.get("message");
        String numbers = query.get("mobileNos");
        if (message == null || numbers == null || numbers.isEmpty()) {
            send(exchange, 400, "error", "message and mobileNos are needed");
            return;
        }
        int sent = 0;
        synchronized (this) {
            for (String number : numbers.split(",")) {
                messages.computeIfAbsent(number.trim(), k -> new ArrayList<>()).add(message);
                System.out.println("SMS to " + number.trim() + ": " + message);
                sent++;
            }
        }
        send(exchange, 200, "sent", sent);
    }

    /** Answers the JSON object {key: value}. */
    private static void send(HttpExchange exchange, int code, String key, Object value) throws IOException {
        byte[] bytes;
        try {
            bytes = new JSONObject().put(key, value).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ServiceStub stub = new ServiceStub("0.0.0.0", port);
        stub.start();
        System.out.println("Web service at http://localhost:" + port + SERVICE_PATH);
        System.out.println("SMS gateway at http://localhost:" + port + SMS_PATH);
    }
}
