// Local stand-in of the weather web sites the app reads (www.weather.go.kr, typ.kma.go.kr,
// radar.kma.go.kr, api.openweathermap.org), which cannot be reached from here. It answers each URL
// the app asks for in the shape its parser reads, computed from data.txt, the clock (Korean time)
// and the query; images are small PNGs. Serves http on :80 and https on :443 with the certificate
// that run.sh makes. Usage: java StandIn.java <state dir> <data file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {
    static final ZoneId KST = ZoneId.of("Asia/Seoul");
    static final String[] SKY = {"맑음", "구름조금", "구름많음", "흐림", "비", "눈"};
    static final String[] DIRECTIONS = {"북", "북동", "동", "남동", "남", "남서", "서", "북서"};
    static final String[] OWM_MAIN = {"Clear", "Clouds", "Clouds", "Clouds", "Rain", "Snow"};
    static final String[] OWM_DESCRIPTION = {"clear sky", "few clouds", "broken clouds", "overcast clouds", "light rain", "light snow"};
    static final Map<String, List<String[]>> data = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(Path.of(args[0], "server.p12").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandIn::handle);
            server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
            server.start();
        }
        Files.writeString(Path.of(args[0], "up"), "up");
        System.out.println("stand-in up on :80 and :443");
    }

    static void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith(".png") || path.startsWith("/cgi-bin/")) {
                send(ex, 200, "image/png", png(path + q));
            } else if (host.equals("api.openweathermap.org")) {
                openWeatherMap(ex, q);
            } else if (host.equals("typ.kma.go.kr") && path.equals("/TYPHOON/ko/weather/typhoon_01.jsp")) {
                html(ex, typhoon());
            } else {
                String body = www(path, q);
                if (body == null) send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                else if (body.startsWith("[")) send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                else if (body.startsWith("<?xml")) send(ex, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                else html(ex, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static String www(String path, Map<String, String> q) {
        switch (path) {
            case "/w/obs-climate/land/city-obs.do": return cityObservation();
            case "/w/wnuri-fct2021/main/current-weather.do": return currentWeather(q.get("code"));
            case "/w/wnuri-fct2021/main/digital-forecast.do": return digitalForecast(q.get("code"));
            case "/weather/process/timeseries-dfs-body-ajax.jsp": return timeseries(q.get("myPointCode"));
            case "/wid/queryDFSRSS.jsp": return rss(q.get("zone"));
            case "/weather/climate/past_cal.jsp": return pastCalendar(q.get("stn"), q.get("yy"), q.get("mm"));
            case "/w/theme/mountain-weather.do": return mountain(q.get("mtId"));
            case "/weather/main-now-weather.jsp": return mapNow();
            case "/weather/index-now-forecast_all_html.jsp": return mapForecast(q.get("efnum"));
            case "/weather/images/rader_integrate.jsp":
                return framesScript(frames(10, 13), "/cgi-bin/rdr/nph-rdr_cmp_img?tm=%s&cmp=HSR", "합성영상 : %s");
            case "/weather/images/satellite_gk2a.jsp": return satellitePage(q.get("data"), q.get("area"));
            case "/weather/images/satellite_fog.jsp":
                return framesScript(frames(10, 13), "/repositary/image/sat/gk2a/KO/gk2a_ami_le2_fog_ko020lc_%s.png", "GK2A 안개영상: %s (KST)");
            case "/weather/images/sea_temperature.jsp": return seaTemperature();
            case "/w/wnuri-img/rest/radar/cmp/images.do":
                return "LNG".equals(q.get("data")) ? framesJson(frames(10, 13), "/w/repositary/image/rdr/img/RDR_CMP_LNG_%s.png", null) : "[]";
            case "/w/wnuri-img/rest/sat/images/gk2a.do":
                return "adps".equals(q.get("data")) ? framesJson(frames(60, 12), "/w/repositary/image/sat/gk2a/EA/gk2a_ami_le2_adps_ea020lc_%s.png", "%s 황사(에어로졸) 영상") : "[]";
            case "/w/wnuri-img/rest/lgt/images.do": return framesJson(frames(10, 13), "/w/repositary/image/lgt/img/lgt_%s.png", null);
            case "/w/wnuri-img/rest/rsl/images.do": return framesJson(frames(10, 13), "/w/repositary/image/rsl/img/rsl_%s.png", null);
            case "/w/wnuri-eqk-vol/rest/eqk/list.do": return earthquakeList();
            case "/w/wnuri-eqk-vol/eqk/report.do": return earthquakeReport(q.get("eqk"));
            default: return null;
        }
    }

    // ---- values computed from a record, the time and the query ----

    static int hash(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p).append('|');
        return sb.toString().hashCode() & 0x7fffffff;
    }

    static int sky(Object... key) {
        int h = hash(key) % 20;
        return h < 7 ? 0 : h < 11 ? 1 : h < 15 ? 2 : h < 18 ? 3 : h < 19 ? 4 : 5;
    }

    /** The mean temperature, warmest at 15 and coldest at 3, with a little noise. */
    static double temperature(double mean, LocalDateTime time, Object key) {
        double daily = 5 * Math.cos((time.getHour() - 15) * Math.PI / 12);
        return Math.round((mean + daily + (hash(key, time.toLocalDate()) % 20 - 10) / 10.0) * 10) / 10.0;
    }

    static double wind(Object... key) {
        return (hash(key) % 60) / 10.0 + 0.5;
    }

    static String direction(Object... key) {
        return DIRECTIONS[hash(key) % DIRECTIONS.length];
    }

    static int humidity(Object... key) {
        return 30 + hash(key) % 60;
    }

    static String rain(int sky, Object... key) {
        return sky >= 4 ? String.format(Locale.ROOT, "%.1f", (hash(key) % 50) / 10.0 + 0.1) : "-";
    }

    static LocalDateTime now() {
        return LocalDateTime.now(KST);
    }

    static String[] record(String kind, String key) {
        for (String[] r : data.getOrDefault(kind, List.of())) if (r[1].equals(key)) return r;
        return null;
    }

    /** count frames at the service's step, the newest the last one the step has passed. */
    static List<LocalDateTime> frames(int stepMinutes, int count) {
        LocalDateTime t = now().minusMinutes(5).truncatedTo(ChronoUnit.MINUTES);
        t = t.minusMinutes(t.getMinute() % stepMinutes);
        List<LocalDateTime> list = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) list.add(t.minusMinutes((long) i * stepMinutes));
        return list;
    }

    static String tm(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
    }

    static String shown(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm"));
    }

    // ---- pages ----

    static String framesJson(List<LocalDateTime> frames, String url, String name) {
        StringBuilder sb = new StringBuilder("[");
        for (LocalDateTime t : frames) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"url\":\"").append(String.format(url, tm(t))).append("\",\"tm\":\"").append(tm(t)).append('"');
            if (name != null) sb.append(",\"name\":\"").append(String.format(name, shown(t))).append('"');
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static String framesScript(List<LocalDateTime> frames, String url, String title) {
        StringBuilder sb = new StringBuilder("<html><head><script>var viewer = {};</script><script>\nvar imageUrlList = [\n");
        for (LocalDateTime t : frames) {
            sb.append("  { url: \"").append(String.format(url, tm(t))).append("\", tm: \"").append(tm(t))
                    .append("\", title: \"").append(String.format(title, shown(t))).append("\" },\n");
        }
        return sb.append("];\n</script></head><body><div id=\"viewer\"></div></body></html>").toString();
    }

    static String satellitePage(String kind, String area) {
        List<String> kinds = List.of("rgb-true", "rgb-daynight", "ir105", "wv069");
        Map<String, String> areas = Map.of("ko020lc", "KO", "ea020lc", "EA");
        List<LocalDateTime> frames = kinds.contains(kind) && areas.containsKey(area) ? frames(10, 13) : List.of();
        return framesScript(frames, "/repositary/image/sat/gk2a/" + areas.get(area) + "/gk2a_ami_le1b_" + kind + "_" + area + "_%s.png",
                "GK2A 위성영상: %s (KST)");
    }

    static String cityObservation() {
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        // The fourth column is the discomfort index from April to September, else the sensible temperature.
        boolean warm = t.getMonthValue() >= 4 && t.getMonthValue() <= 9;
        StringBuilder sb = new StringBuilder("<html><body><p class=\"obs-time\">")
                .append(t.format(DateTimeFormatter.ofPattern("yyyy.MM.dd.HH:mm"))).append("</p><table class=\"obs-table\"><thead><tr>")
                .append("<th>지점</th><th>날씨</th><th>현재기온</th><th>").append(warm ? "불쾌지수" : "체감온도")
                .append("</th><th>일강수</th><th>습도</th><th>풍향</th><th>풍속</th></tr></thead><tbody>\n");
        for (String[] s : data.get("station")) {
            String name = s[1].replace(" /독도", "");
            int sky = sky(name, t);
            double temp = temperature(Double.parseDouble(s[2]), t, name);
            int reh = humidity(name, t);
            double ws = wind(name, t);
            double index = warm ? Math.round(0.81 * temp + 0.01 * reh * (0.99 * temp - 14.3) + 46.3)
                    : Math.round((13.12 + 0.6215 * temp - 11.37 * Math.pow(ws * 3.6, 0.16) + 0.3965 * temp * Math.pow(ws * 3.6, 0.16)) * 10) / 10.0;
            sb.append("<tr><td>").append(name).append("</td><td>").append(SKY[sky]).append("</td><td>").append(temp)
                    .append("</td><td>").append(index).append("</td><td>").append(rain(sky, name, t)).append("</td><td>").append(reh)
                    .append("</td><td>").append(direction(name, t)).append("</td><td>").append(ws).append("</td></tr>\n");
        }
        return sb.append("</tbody></table></body></html>").toString();
    }

    static String currentWeather(String code) {
        String[] dong = record("dong", code);
        if (dong == null) return "<html><body><p>자료가 없습니다.</p></body></html>";
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        int sky = sky(code, t);
        double temp = temperature(Double.parseDouble(dong[3]), t, code);
        double ws = wind(code, t);
        LocalDate d = t.toLocalDate();
        return "<html><body><div class=\"cur-weather\"><span class=\"tm\">" + shown(t) + " 현재</span>"
                + "<span class=\"tmp\">" + temp + "℃</span><span class=\"wic\">" + SKY[sky] + "</span>"
                + "<span class=\"chill\">" + Math.round((temp - ws) * 10) / 10.0 + "℃</span><span class=\"reh\">" + humidity(code, t) + "%</span>"
                + "<span class=\"wd\">" + direction(code, t) + "</span><span class=\"ws\">" + ws + "m/s</span>"
                + "<span class=\"rn\">" + rain(sky, code, t) + "</span>"
                + "<span class=\"pm10\">" + (10 + hash("pm10", code, t) % 90) + "</span><span class=\"pm25\">" + (5 + hash("pm25", code, t) % 50) + "</span>"
                + "<span class=\"sunrise\">" + (d.getDayOfYear() > 80 && d.getDayOfYear() < 265 ? "05:50" : "07:20") + "</span>"
                + "<span class=\"sunset\">" + (d.getDayOfYear() > 80 && d.getDayOfYear() < 265 ? "19:20" : "17:30") + "</span></div></body></html>";
    }

    static String digitalForecast(String code) {
        String[] dong = record("dong", code);
        StringBuilder sb = new StringBuilder("<html><body>\n");
        if (dong == null) return sb.append("</body></html>").toString();
        double mean = Double.parseDouble(dong[3]);
        LocalDateTime now = now();
        for (int day = 0; day < 3; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            sb.append("<div class=\"dfs-daily\" data-date=\"").append(date).append("\"><span class=\"tmn\">")
                    .append(Math.round(temperature(mean, date.atTime(3, 0), code))).append("</span><span class=\"tmx\">")
                    .append(Math.round(temperature(mean, date.atTime(15, 0), code))).append("</span>\n");
            for (int hour = day == 0 ? now.getHour() + 1 : 0; hour < 24; hour++) {
                LocalDateTime t = date.atTime(hour, 0);
                int sky = sky(code, t);
                // Midnight starts a day as "0시"; the other hours have two digits.
                sb.append("<ul class=\"item\" data-time=\"").append(hour == 0 ? "0" : String.format("%02d", hour)).append("시\">")
                        .append("<li class=\"wf\">").append(SKY[sky]).append("</li><li class=\"tmp\">")
                        .append(Math.round(temperature(mean, t, code))).append("</li><li class=\"pop\">").append(sky >= 4 ? 60 + hash(code, t) % 40 : hash(code, t) % 30)
                        .append("%</li><li class=\"pcp\">").append(rain(sky, code, t)).append("</li><li class=\"reh\">").append(humidity(code, t))
                        .append("%</li><li class=\"wd\">").append(direction(code, t)).append("</li><li class=\"ws\">").append(wind(code, t)).append("</li></ul>\n");
            }
            sb.append("</div>\n");
        }
        for (int day = 3; day < 10; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            int low = (int) Math.round(temperature(mean, date.atTime(3, 0), code)), high = (int) Math.round(temperature(mean, date.atTime(15, 0), code));
            sb.append("<div class=\"dfs-mid\" data-date=\"").append(date).append("\">");
            // Days 3 to 6 come as a morning and an afternoon entry, the later days as whole days.
            if (day < 7) {
                sb.append(midItem("오전", SKY[sky(code, date, "am")], String.valueOf(low), hash(code, date, "am") % 80));
                sb.append(midItem("오후", SKY[sky(code, date, "pm")], String.valueOf(high), hash(code, date, "pm") % 80));
            } else {
                sb.append(midItem("종일", SKY[sky(code, date)], low + "/" + high, hash(code, date) % 80));
            }
            sb.append("</div>\n");
        }
        return sb.append("</body></html>").toString();
    }

    static String midItem(String time, String sky, String temp, int pop) {
        return "<ul class=\"item\" data-time=\"" + time + "\"><li class=\"wf\">" + sky + "</li><li class=\"tmp\">" + temp
                + "</li><li class=\"pop\">" + pop + "%</li></ul>";
    }

    static String timeseries(String code) {
        String[] dong = record("dong", code);
        if (dong == null) return "<html><body></body></html>";
        double mean = Double.parseDouble(dong[3]);
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        StringBuilder sb = new StringBuilder("<html><body><div class=\"time_weather1\">");
        LocalDateTime f = t.plusHours(3 - t.getHour() % 3);
        for (int i = 0; i < 8; i++, f = f.plusHours(3)) {
            sb.append("<dl><dt>").append(f.getHour()).append("시 </dt><dd><img src=\"/images/icon/").append(i).append(".png\" alt=\"")
                    .append(SKY[sky(code, f)]).append("\"></dd></dl>");
        }
        int sky = sky(code, t);
        return sb.append("</div><div class=\"now_weather1\"><dl><dt>현재</dt><dd><img src=\"/images/icon/now.png\" alt=\"").append(SKY[sky])
                .append("\"></dd><dd>").append(temperature(mean, t, code)).append("℃</dd><dd>").append(direction(code, t)).append(' ')
                .append(wind(code, t)).append("m/s</dd><dd>").append(humidity(code, t)).append("%</dd><dd>").append(rain(sky, code, t))
                .append("</dd></dl></div><div class=\"timeseries_subn3\"><span>")
                .append(t.format(DateTimeFormatter.ofPattern("M월 d일 EEEE HH:mm", Locale.KOREAN))).append(" 발표</span></div></body></html>").toString();
    }

    static String rss(String zone) {
        String[] dong = record("dong", zone);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><item><description><header></header><body>\n");
        if (dong != null) {
            double mean = Double.parseDouble(dong[3]);
            LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
            LocalDateTime f = t.plusHours(3 - t.getHour() % 3);
            for (int i = 0; i < 16; i++, f = f.plusHours(3)) {
                // hour 24 is midnight at the end of the day, as the feed counts it.
                boolean midnight = f.getHour() == 0;
                long day = ChronoUnit.DAYS.between(t.toLocalDate(), f.toLocalDate()) - (midnight ? 1 : 0);
                int sky = sky(zone, f);
                String r06 = rain(sky, zone, f);
                sb.append("<data seq=\"").append(i).append("\"><hour>").append(midnight ? 24 : f.getHour()).append("</hour><day>").append(day)
                        .append("</day><temp>").append(temperature(mean, f, zone)).append("</temp><tmx>").append(temperature(mean, f.withHour(15), zone))
                        .append("</tmx><tmn>").append(temperature(mean, f.withHour(3), zone)).append("</tmn><wfKor>").append(SKY[sky])
                        .append("</wfKor><pop>").append(sky >= 4 ? 70 : hash(zone, f) % 30).append("</pop><r06>").append(r06.equals("-") ? "0.0" : r06)
                        .append("</r06><s06>0.0</s06><ws>").append(wind(zone, f)).append("</ws><wdKor>").append(direction(zone, f))
                        .append("</wdKor><reh>").append(humidity(zone, f)).append("</reh></data>\n");
            }
        }
        return sb.append("</body></description></item></channel></rss>").toString();
    }

    static String pastCalendar(String stn, String yy, String mm) {
        String[] station = record("past", stn);
        StringBuilder sb = new StringBuilder("<html><body>");
        if (station == null || yy == null || mm == null) return sb.append("<p>자료가 없습니다.</p></body></html>").toString();
        double mean = Double.parseDouble(station[2]);
        LocalDate first = LocalDate.of(Integer.parseInt(yy), Integer.parseInt(mm), 1);
        LocalDate today = now().toLocalDate();
        int lead = first.getDayOfWeek().getValue() % 7, days = first.lengthOfMonth();
        sb.append("<table class=\"table_develop\">");
        // A week is a row of seven date cells, then a row of seven observation cells.
        for (int week = 0; week * 7 < lead + days; week++) {
            StringBuilder dates = new StringBuilder("<tr>"), values = new StringBuilder("<tr>");
            for (int c = 0; c < 7; c++) {
                int day = week * 7 + c - lead + 1;
                boolean inMonth = day >= 1 && day <= days;
                dates.append("<td class=\"align_left\">").append(inMonth ? day + "일" : "").append("</td>");
                String v = " ";
                if (inMonth && first.withDayOfMonth(day).isBefore(today)) {
                    LocalDateTime noon = first.withDayOfMonth(day).atTime(12, 0);
                    double low = temperature(mean, noon.withHour(3), stn), high = temperature(mean, noon.withHour(15), stn);
                    int sky = sky(stn, noon);
                    v = String.format(Locale.ROOT, "%.1f℃ %.1f℃ %.1f℃ %.1f %s", (low + high) / 2, high, low, sky * 2.0, rain(sky, stn, noon));
                }
                values.append("<td class=\"align_left\">").append(v).append("</td>");
            }
            sb.append(dates).append("</tr>").append(values).append("</tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    static String mountain(String mtId) {
        String[] m = record("mountain", mtId);
        StringBuilder sb = new StringBuilder("<html><body><div class=\"mountain\">\n");
        if (m != null) {
            double mean = Double.parseDouble(m[2]);
            LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS).plusHours(1);
            for (int i = 0; i < 48; i++, t = t.plusHours(1)) {
                int sky = sky(mtId, t);
                double temp = temperature(mean, t, mtId), ws = wind(mtId, t) * 2;
                sb.append("<ul class=\"s-item\" data-date=\"").append(t.toLocalDate()).append("\"><li>시각: ").append(t.getHour())
                        .append("시</li><li>날씨: ").append(SKY[sky]).append("</li><li><span class=\"feel\">").append(temp)
                        .append("℃</span></li><li>체감온도: ").append(Math.round((temp - ws) * 10) / 10.0).append("</li><li>강수량: ")
                        .append(sky >= 4 ? rain(sky, mtId, t) + (sky == 5 ? "cm" : "mm") : "-").append("</li><li>강수확률: ")
                        .append(sky >= 4 ? 70 : hash(mtId, t) % 30).append("%</li><li><span class=\"wdic\">").append(direction(mtId, t))
                        .append("풍</span> <span class=\"wspd\"><script>writeWindSpeed('").append(ws).append("', 'm/s')</script></span></li><li>습도: ")
                        .append(humidity(mtId, t)).append("%</li></ul>\n");
            }
        }
        return sb.append("</div></body></html>").toString();
    }

    static String mapNow() {
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        StringBuilder sb = new StringBuilder("<html><body><div class=\"weather\"><p>").append(shown(t)).append(" 현재</p>\n");
        for (String[] s : data.get("station")) {
            int sky = sky(s[1], t);
            sb.append("<dl><dt>").append(s[1]).append("</dt><dd><img src=\"/images/icon/").append(sky).append(".png\" alt=\"").append(SKY[sky])
                    .append("\"></dd><dd class=\"temp\">").append(temperature(Double.parseDouble(s[2]), t, s[1])).append("℃</dd></dl>\n");
        }
        sb.append("</div><div class=\"sea\">\n");
        for (String[] s : data.get("sea")) {
            double ws = Double.parseDouble(s[2]) + (hash(s[1], t) % 30 - 15) / 10.0;
            double wave = Double.parseDouble(s[3]) + (hash("wave", s[1], t) % 10 - 5) / 10.0;
            sb.append("<h4 class=\"h4_image\"><img src=\"/images/sea/point.png\" alt=\"").append(s[1]).append("\"></h4><ul class=\"buoy\"><li><strong>")
                    .append(String.format(Locale.ROOT, "%.1fm/s", ws)).append("</strong> <img src=\"/images/wind.png\" alt=\"").append(direction(s[1], t))
                    .append("\"></li></ul><p>파고 <strong>").append(String.format(Locale.ROOT, "%.1fm", Math.max(0.1, wave))).append("</strong></p>\n");
        }
        return sb.append("</div></body></html>").toString();
    }

    /** Page efnum covers the next half days (0: the next one); there are three. */
    static String mapForecast(String efnum) {
        int n = efnum == null ? -1 : Integer.parseInt(efnum);
        StringBuilder sb = new StringBuilder("<html><body>");
        if (n < 0 || n > 2) return sb.append("<div class=\"tab\"></div></body></html>").toString();
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        t = (t.getHour() < 12 ? t.withHour(15) : t.plusDays(1).withHour(6)).plusHours(12L * n);
        sb.append("<div class=\"tab\"><a class=\"on\">").append(t.format(DateTimeFormatter.ofPattern("d일(E) ", Locale.KOREAN)))
                .append(t.getHour() < 12 ? "오전" : "오후").append("</a></div><div class=\"map\">\n");
        for (String[] s : data.get("station")) {
            String sky = SKY[sky(s[1], t)].replace("구름많음", "구름 많음").replace("구름조금", "구름 조금");
            sb.append("<dl><dt>").append(s[1]).append("</dt><dd><img src=\"/images/icon/f.png\" alt=\"").append(sky).append(' ')
                    .append(Math.round(temperature(Double.parseDouble(s[2]), t, s[1]))).append("℃\"></dd></dl>\n");
        }
        return sb.append("</div></body></html>").toString();
    }

    static String typhoon() {
        StringBuilder sb = new StringBuilder("<html><body>");
        List<String[]> list = data.getOrDefault("typhoon", List.of());
        if (list.isEmpty()) return sb.append("<ul class=\"ul_arrow_T10\"><li>현재 발생한 태풍이 없습니다.</li></ul></body></html>").toString();
        String[] ty = list.get(0);
        LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
        t = t.minusHours(t.getHour() % 3);
        return sb.append("<p class=\"p_T20\"><img src=\"/w/repositary/image/typ/img/typ_").append(tm(t)).append(".png\" alt=\"태풍 진로\"></p>")
                .append("<ul class=\"ul_arrow_T10\"><li>").append(ty[2]).append(" 태풍 ").append(ty[1]).append(" (").append(shown(t)).append(" 발표)</li>")
                .append("<li>위치: ").append(ty[3]).append("</li><li>중심기압: ").append(ty[4]).append("hPa</li><li>최대풍속: ").append(ty[5])
                .append("m/s</li><li>진행방향: ").append(ty[6]).append("</li></ul></body></html>").toString();
    }

    static String seaTemperature() {
        StringBuilder sb = new StringBuilder("<html><body><ul id=\"slide-images\">");
        LocalDate today = now().toLocalDate();
        for (int i = 3; i >= 1; i--) {
            LocalDate d = today.minusDays(i);
            sb.append("<li><img src=\"/w/repositary/image/sst/sst_").append(d.format(DateTimeFormatter.BASIC_ISO_DATE)).append(".png\" alt=\"")
                    .append(d.format(DateTimeFormatter.ofPattern("yyyy년 MM월 dd일"))).append(" 해수면 온도\"></li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    /** The quakes of data.txt, newest first; a quake's id is its time as yyyyMMddHHmm. */
    static List<String[]> quakes() {
        List<String[]> list = new ArrayList<>();
        for (String[] r : data.getOrDefault("quake", List.of())) {
            LocalDateTime t = now().toLocalDate().minusDays(Long.parseLong(r[1])).atTime(java.time.LocalTime.parse(r[2]));
            list.add(new String[]{tm(t), t.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")), r[3], r[4], r[5]});
        }
        list.sort((a, b) -> b[0].compareTo(a[0]));
        return list;
    }

    static String earthquakeList() {
        StringBuilder sb = new StringBuilder("[");
        for (String[] e : quakes()) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"data\":\"").append(e[0]).append("\",\"titleText\":\"").append(e[1]).append(' ').append(e[4]).append(" 규모 ").append(e[2]).append("\"}");
        }
        return sb.append(']').toString();
    }

    static String earthquakeReport(String id) {
        for (String[] e : quakes()) {
            if (e[0].equals(id)) {
                return "<html><body><img src=\"/w/repositary/image/eqk/img/eqk_web_" + e[0] + ".png\" alt=\"진앙\"><table><tr><td>" + e[1]
                        + "</td><td>" + e[2] + "</td><td>" + e[4] + "</td><td>" + e[3] + "km</td><td>"
                        + (Double.parseDouble(e[2]) >= 3 ? "일부 지역에서 진동을 느낄 수 있음" : "피해 없음") + "</td></tr></table></body></html>";
            }
        }
        return "<html><body><p>자료가 없습니다.</p></body></html>";
    }

    static void openWeatherMap(HttpExchange ex, Map<String, String> q) throws Exception {
        String key = ex.getRequestHeaders().getFirst("x-api-key");
        String[] city = null;
        if (q.containsKey("q")) {
            for (String[] c : data.get("city")) if (c[1].equalsIgnoreCase(q.get("q"))) city = c;
        } else if (q.containsKey("lat") && q.containsKey("lon")) {
            double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon")), best = Double.MAX_VALUE;
            for (String[] c : data.get("city")) {
                double d = Math.pow(Double.parseDouble(c[2]) - lat, 2) + Math.pow(Double.parseDouble(c[3]) - lon, 2);
                if (d < best) { best = d; city = c; }
            }
        }
        String body;
        int status = 200;
        if (key == null || key.isEmpty()) {
            status = 401;
            body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
        } else if (city == null) {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        } else {
            LocalDateTime t = now().truncatedTo(ChronoUnit.HOURS);
            int sky = sky(city[1], t);
            body = String.format(Locale.ROOT, "{\"coord\":{\"lon\":%s,\"lat\":%s},\"weather\":[{\"id\":800,\"main\":\"%s\",\"description\":\"%s\"}],"
                            + "\"main\":{\"temp\":%.1f,\"pressure\":1018,\"humidity\":%d},\"wind\":{\"speed\":%.1f,\"deg\":%d},\"name\":\"%s\",\"cod\":200}",
                    city[3], city[2], OWM_MAIN[sky], OWM_DESCRIPTION[sky], temperature(Double.parseDouble(city[4]), t, city[1]),
                    humidity(city[1], t), wind(city[1], t), hash(city[1], t) % 360, city[1]);
        }
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- plumbing ----

    static byte[] png(String key) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((hash(key) % 360) / 360f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void html(HttpExchange ex, String body) throws Exception {
        send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
