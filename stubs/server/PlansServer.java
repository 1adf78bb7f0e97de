// Stand-in for the plans server that the app talks to, which can't be had here: a small working
// server on this machine, JDK only. Start it from the project's root with
//   java [-Dplans.disabled=true] [-Dplans.minVersion=N] stubs/server/PlansServer.java [port]
// and point the app at it with the system property plans.server=http://127.0.0.1:<port>.
// It serves, under /mobile/:
//   register.php    gives each new device the next id (a known DID gets its own id back);
//   plans.php       the plans of plans.xml beside it, each with <amount>, its monthly cost for the
//                   posted usage, cheapest first; "update" for an AppVersion below plans.minVersion,
//                   "disable" when started with plans.disabled=true;
//   usage_data.php  records the contact form it gets and answers 200;
//   logos/<id>.png  the logo files in logos/ beside it.
// A request without the app's Basic Authorization header gets 401.
package plans;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class PlansServer {

    static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("YOUR_API_USER:YOUR_API_PASSWORD".getBytes(StandardCharsets.UTF_8));
    static final int UNLIMITED = 999999;

    private final HttpServer http;
    private final Path folder;
    private final boolean disabled;
    private final int minimumVersion;
    private int devices;
    /** The contact forms received, oldest first. */
    public final List<Map<String, String>> contacts = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public PlansServer(int port, Path folder, boolean disabled, int minimumVersion) throws IOException {
        this.folder = folder;
        this.disabled = disabled;
        this.minimumVersion = minimumVersion;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mobile/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        PlansServer server = new PlansServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get("stubs", "server"), Boolean.getBoolean("plans.disabled"), Integer.getInteger("plans.minVersion", 0));
        System.out.println("plans server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/mobile/".length());
        try {
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, "unauthorized".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("logos/") && Files.isRegularFile(folder.resolve(path))) {
                answer(exchange, 200, Files.readAllBytes(folder.resolve(path)));
            } else if (path.equals("register.php")) {
                answer(exchange, 200, register(form(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("plans.php")) {
                answer(exchange, 200, plans(form(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("usage_data.php")) {
                Map<String, String> contact = form(exchange);
                contacts.add(contact);
                System.out.println("contact form: " + contact.get("FullName") + ", " + contact.get("NumPhone")
                        + ", plan " + contact.get("ProgID") + " " + contact.get("CompanyName") + " " + contact.get("ProgName"));
                answer(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            answer(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String register(Map<String, String> device) {
        String id = device.getOrDefault("DID", "0");
        try {
            int known = Integer.parseInt(id);
            if (known > 0 && known <= devices) {
                return id;
            }
        } catch (NumberFormatException e) {
            // not an id of this server: a new device
        }
        return Integer.toString(++devices);
    }

    /** The plans with their monthly amount for the posted usage, cheapest first. */
    private String plans(Map<String, String> usage) throws Exception {
        if (disabled) {
            return "disable";
        }
        if (number(usage.get("AppVersion")) < minimumVersion) {
            return "update";
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(folder.resolve("plans.xml").toFile());
        NodeList comps = doc.getElementsByTagName("comp");
        List<Element> plans = new ArrayList<Element>();
        Map<Element, Double> amounts = new HashMap<Element, Double>();
        for (int i = 0; i < comps.getLength(); i++) {
            Element plan = (Element) comps.item(i);
            double amount = number(value(plan, "progPrice"))
                    + beyond(usage.get("outgoingCalls"), value(plan, "InPackageTalks"), value(plan, "talkPrice"))
                    + beyond(usage.get("sentSMS"), value(plan, "InPackageSMS"), value(plan, "SMSPrice"))
                    + beyond(usage.get("mobileTraffic"), value(plan, "InPackage3d"), value(plan, "internetPrice"));
            Element amountElement = doc.createElement("amount");
            amountElement.setTextContent(String.format(java.util.Locale.ROOT, "%.2f", amount));
            plan.appendChild(amountElement);
            amounts.put(plan, amount);
            plans.add(plan);
        }
        plans.sort(Comparator.comparing(amounts::get));
        Element root = doc.getDocumentElement();
        for (Element plan : plans) {
            root.appendChild(plan);
        }
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
        return xml.toString();
    }

    /** What the usage beyond the package costs at the unit's price; an unlimited package costs nothing more. */
    static double beyond(String used, String inPackage, String unitPrice) {
        double units = number(inPackage);
        return units >= UNLIMITED ? 0 : Math.max(0, number(used) - units) * number(unitPrice);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String value(Element plan, String tag) {
        NodeList nodes = plan.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
