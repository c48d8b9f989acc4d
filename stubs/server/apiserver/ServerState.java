// Stand-in for the app's server (the one behind Consts.WEB_BASE_URL cannot be had): the server's data,
// held in memory and loaded fresh from stubs/server/seed.json at each start, with the lookups and the
// JSON views (the keys the app reads) that the routes in Api share.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServerState {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject settings;
    final JSONArray users;
    final JSONArray schools;
    final JSONArray teachers;
    final JSONArray classes;
    final JSONArray students;
    final JSONArray locators;
    final JSONArray gateRecords;
    final JSONArray alarms;
    final JSONArray fences;
    final JSONArray notices;
    final JSONArray articles;
    final JSONArray workModes;
    final JSONArray costSet;
    final JSONArray orders = new JSONArray();
    /** Last SMS code "sent" to each mobile number. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by their path under /files/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1001;

    ServerState(JSONObject seed) {
        settings = seed.getJSONObject("settings");
        users = seed.getJSONArray("users");
        schools = seed.getJSONArray("schools");
        teachers = seed.getJSONArray("teachers");
        classes = seed.getJSONArray("classes");
        students = seed.getJSONArray("students");
        locators = seed.getJSONArray("locators");
        gateRecords = seed.getJSONArray("gate_records");
        alarms = seed.getJSONArray("alarms");
        fences = seed.getJSONArray("fences");
        notices = seed.getJSONArray("notices");
        articles = seed.getJSONArray("articles");
        workModes = seed.getJSONArray("work_modes");
        costSet = seed.getJSONArray("cost_set");
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static JSONObject find(JSONArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : rows(array)) {
            if (value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    static List<JSONObject> filter(JSONArray array, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(array)) {
            if (value != null && value.equals(row.getString(key))) {
                list.add(row);
            }
        }
        return list;
    }

    /** Sorts rows newest first by a "yyyy-MM-dd HH:mm:ss" text key. */
    static List<JSONObject> newestFirst(List<JSONObject> list, final String timeKey) {
        Collections.sort(list, (a, b) -> String.valueOf(b.getString(timeKey)).compareTo(String.valueOf(a.getString(timeKey))));
        return list;
    }

    /** A page (page_no 1-based, page_size default 10) when page_no is sent, else every row. */
    static List<JSONObject> page(List<JSONObject> list, JSONObject req) {
        if (req.get("page_no") == null) {
            return list;
        }
        int no = Math.max(1, req.getIntValue("page_no"));
        int size = req.getIntValue("page_size");
        if (size <= 0) {
            size = 10;
        }
        int from = (no - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** A served URL: kept as is when already absolute, else a file under base/files/. */
    static String url(String base, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + "files/" + path;
    }

    JSONObject user(String loginUserId) {
        return find(users, "login_user_id", loginUserId);
    }

    JSONObject teacherOf(JSONObject user) {
        return find(teachers, "teacher_id", user.getString("teacher_id"));
    }

    List<JSONObject> childrenOf(String loginUserId) {
        return filter(students, "parent_user_id", loginUserId);
    }

    /** The rows (gate records, alarms) that concern the user's children. */
    List<JSONObject> ofChildren(JSONArray table, String loginUserId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject s : childrenOf(loginUserId)) {
            ids.add(s.getString("student_id"));
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : rows(table)) {
            if (ids.contains(r.getString("student_id"))) {
                mine.add(r);
            }
        }
        return mine;
    }

    JSONObject student(String studentId) {
        return find(students, "student_id", studentId);
    }

    JSONObject studentWithLocator(String locatorCode) {
        if (locatorCode == null || locatorCode.isEmpty()) {
            return null;
        }
        return find(students, "locator_code", locatorCode);
    }

    JSONObject locator(String code) {
        return find(locators, "locator_code", code);
    }

    JSONObject schoolClass(String classId) {
        return find(classes, "class_id", classId);
    }

    String schoolName(String schoolId) {
        JSONObject school = find(schools, "school_id", schoolId);
        return school == null ? "" : school.getString("school_name");
    }

    JSONObject studentView(JSONObject s) {
        JSONObject c = schoolClass(s.getString("class_id"));
        JSONObject v = new JSONObject(true);
        v.put("student_id", s.getString("student_id"));
        v.put("student_name", s.getString("student_name"));
        v.put("class_id", s.getString("class_id"));
        v.put("class_name", c == null ? "" : c.getString("class_name"));
        v.put("school_id", c == null ? "" : c.getString("school_id"));
        v.put("school_name", c == null ? "" : schoolName(c.getString("school_id")));
        v.put("mobile_no", s.getString("mobile_no"));
        v.put("locator_code", s.getString("locator_code"));
        v.put("icon", s.getIntValue("icon"));
        v.put("interval_time", s.getIntValue("interval_time"));
        v.put("pay_deadline", s.getString("pay_deadline"));
        return v;
    }

    List<JSONObject> studentViews(List<JSONObject> list) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject s : list) {
            views.add(studentView(s));
        }
        return views;
    }

    JSONObject classView(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("class_id", c.getString("class_id"));
        v.put("class_name", c.getString("class_name"));
        v.put("school_id", c.getString("school_id"));
        v.put("school_name", schoolName(c.getString("school_id")));
        return v;
    }

    JSONObject locatorView(JSONObject l) {
        JSONObject v = new JSONObject(true);
        v.put("locator_code", l.getString("locator_code"));
        v.put("lat", l.getDoubleValue("lat"));
        v.put("lon", l.getDoubleValue("lon"));
        v.put("on_line", l.getString("on_line"));
        v.put("electricity", l.getIntValue("electricity"));
        v.put("crt_time", l.getString("crt_time"));
        v.put("loc_time", l.getString("loc_time"));
        return v;
    }

    JSONObject fenceView(JSONObject f) {
        JSONArray stuList = new JSONArray();
        JSONArray ids = f.getJSONArray("stu_list");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject s = student(ids.getString(i));
            if (s != null) {
                stuList.add(studentView(s));
            }
        }
        JSONObject v = new JSONObject(true);
        v.put("fence_id", f.getString("fence_id"));
        v.put("fence_name", f.getString("fence_name"));
        v.put("desc", f.getString("desc"));
        v.put("lat", f.getDoubleValue("lat"));
        v.put("lon", f.getDoubleValue("lon"));
        v.put("radius", f.getIntValue("radius"));
        v.put("stu_list", stuList);
        return v;
    }
}
