package zenronor.tools.weather_nara.parse;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.utils.Const;

/**
 * Both methods return a flat list: [0] is onedata, [1] is arg_city, then image URL and time text
 * pairs from index 2. On failure, the list holds whatever was added so far.
 */
public class ParseRadarSatellite {
    //레이더 이미지, 시간파싱
    public ArrayList<String> getRadarImage(Context context, String arg_city, int onedata){
        Const.getInstance(arg_city);//여기서 arg_city=강원, 경기 등등이 들어가야함
        ArrayList<String> listRadarImage = new ArrayList<>();

        try {
            //0 - index 값
            listRadarImage.add(onedata + "");
            //1 - 지역명
            listRadarImage.add(arg_city);
            // Jsoup Library를 통해 레이더 이미지 목록(JSON)을 가져옴
            String strurl = "https://www.weather.go.kr/w/wnuri-img/rest/radar/cmp/images.do?data=LNG";
            // ignoreContentType is needed because the response is JSON; without it Jsoup rejects
            // non-HTML content types.
            org.jsoup.Connection.Response response =
                    Jsoup.connect(strurl).ignoreContentType(true).execute();
            String json = response.body();
            JSONArray radarArray = new JSONArray(json);
            for(int i =0; i < radarArray.length(); i++){
                JSONObject fileInfo = radarArray.getJSONObject(i);
                //3 - 레이더이미지에 입력할 텍스트
                String tm = fileInfo.getString("tm");

                // Expects tm to start with 12 digits: year(4), month(2), day(2), hour(2),
                // minute(2). A shorter value throws before its URL is added, and later images are lost.
                String text = tm.substring(0,4) + "년 " + tm.substring(4,6) + "월 " + tm.substring(6,8) + "일 " + tm.substring(8,10) + ":" + tm.substring(10,12);
                //2 - 이미지 URL
                listRadarImage.add("https://www.weather.go.kr" + fileInfo.getString("url"));
                listRadarImage.add(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listRadarImage;
    }
    //태그명 수신하여 구름사진, 시간데이터 저장된 arrayList return
    public ArrayList<String> getSatelliteImage(Context context, String arg_city, int onedata){
        //현재 지역 관계없이 같은 구름사진을 불러옴
        Const.getInstance(arg_city);
        ArrayList<String> listSatelliteImage = new ArrayList<>();
        try {
            //접속경로를 구름사진 및 시간 데이터를 받기 위한 기상청 경로로 변경
            listSatelliteImage.add(onedata + "");
            listSatelliteImage.add(arg_city);
            // 기상청 홈페이지의 script 태그 데이터 저장
            String strurl = "http://www.weather.go.kr/weather/images/satellite_gk2a.jsp?data=ir105&area=ko020lc";
            Document doc = Jsoup.connect(strurl).get();
            Elements scripts = doc.select("script");
            Iterator<Element> iterator = scripts.iterator();
            int scriptCount = scripts.size();

            // imageUrlList를 포함한 script의 위치 검색
            int index = 0;
            // If no script contains imageUrlList, index ends at the list size and get(index)
            // throws, which the catch handles.
            for(int i = 0; i < scriptCount; i++ ) {
                if (iterator.next().toString().contains("imageUrlList"))
                    break;
                index++;
            }

            // 해당 script 데이터를 스트링으로 전환해서 'url: "'기준으로 파싱
            String script = scripts.get(index).toString();
            // Each piece that starts with /repositary is an image path. After splitting on quotes,
            // [0] is the path and [4] is taken as the caption; fewer pieces throws before the path is added.
            String[] pieces = script.split("url: \"");

            for(int i = 0; i < pieces.length ; i++ ) {
                if (pieces[i].startsWith("/repositary")) {
                    String[] parts = pieces[i].split("\"");
                    String time = parts[4].replace("GK2A 위성영상: ","").replace(" (KST)","");
                    listSatelliteImage.add("http://www.weather.go.kr" + parts[0]);
                    listSatelliteImage.add(time);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSatelliteImage;
    }

    /**
     * Keeps the 19 characters just before " (KST)". Shorter text throws
     * StringIndexOutOfBoundsException.
     */
    private String parseTime(String sRaw) {
        String time = sRaw.split(" \\(KST\\)")[0];
        time = time.substring(time.length() - 19);
        return time;
    }
}
