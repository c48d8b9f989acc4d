// Stand-in for the Baidu search and location services (com.baidu.mapapi.search, com.baidu.location):
// Baidu's map server cannot be reached here, so POI search, reverse geocoding and the city of a
// location fix answer from this small table of places instead. Not part of the SDK.
package com.baidu.standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The places the stand-in search knows: name, address, city and position in degrees.
 */
public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String city, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final List<Place> ALL = Collections.unmodifiableList(Arrays.asList(
            new Place("北京景山学校", "北京市东城区灯市口大街53号", "北京市", 39.9187, 116.4139),
            new Place("北京市十一学校", "北京市海淀区玉泉路66号", "北京市", 39.9082, 116.2564),
            new Place("北京市第四中学", "北京市西城区西什库大街2号", "北京市", 39.9318, 116.3780),
            new Place("景山公园", "北京市西城区景山西街44号", "北京市", 39.9250, 116.3967),
            new Place("北海公园", "北京市西城区文津街1号", "北京市", 39.9264, 116.3892),
            new Place("朝阳公园", "北京市朝阳区朝阳公园南路1号", "北京市", 39.9436, 116.4783),
            new Place("天安门广场", "北京市东城区东长安街", "北京市", 39.9055, 116.3976),
            new Place("上海市实验学校", "上海市浦东新区东明路300号", "上海市", 31.1736, 121.5070),
            new Place("上海外国语大学附属外国语学校", "上海市虹口区中山北一路295号", "上海市", 31.2740, 121.4890),
            new Place("上海中学", "上海市徐汇区上中路400号", "上海市", 31.1543, 121.4536),
            new Place("人民公园", "上海市黄浦区南京西路231号", "上海市", 31.2328, 121.4707),
            new Place("世纪公园", "上海市浦东新区锦绣路1001号", "上海市", 31.2165, 121.5510),
            new Place("中山公园", "上海市长宁区长宁路780号", "上海市", 31.2217, 121.4168),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", 31.2400, 121.4900),
            new Place("广州外国语学校", "广州市南沙区金隆路28号", "广州市", 22.8016, 113.5392),
            new Place("广州市育才实验学校", "广州市越秀区寺右新马路111号", "广州市", 23.1238, 113.3036),
            new Place("广州市执信中学", "广州市越秀区执信南路152号", "广州市", 23.1280, 113.2960),
            new Place("越秀公园", "广州市越秀区解放北路988号", "广州市", 23.1392, 113.2693),
            new Place("广州市人民公园", "广州市越秀区吉祥路", "广州市", 23.1290, 113.2645),
            new Place("天河公园", "广州市天河区员村二横路", "广州市", 23.1289, 113.3687),
            new Place("广州塔", "广州市海珠区阅江西路222号", "广州市", 23.1065, 113.3245)));

    private Places() {
    }

    /** The place closest to the given point. */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : ALL) {
            double dy = place.latitude - latitude;
            double dx = (place.longitude - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }
}
