// Stand-in for the app's REST server, which can't be had: the message center (each user's
// template messages by type, the type names) and send(), by which the server's own events
// message a user.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.jalmelio.server.Model.TemplateMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.obj;

final class MessageApi {
    private MessageApi() {
    }

    static void register(Routes r) {
        r.get("/message-center/template-message/page-list", MessageApi::messageCenterList)
                .get("/message-center/template-message/list", MessageApi::templateMessageList)
                .get("/message-center/template-message/type", c -> c.store.templateMessageTypes);
    }

    /**
     * Messages a user: a new unread message of a type (1..23), first its summary line, detail the
     * fields of the type's card (an object of name/value pairs, dates as epoch ms).
     */
    static TemplateMessage send(Store store, String userId, int type, String first, Object detail) {
        TemplateMessage m = new TemplateMessage();
        m.id = store.newId();
        m.userId = userId;
        m.type = type;
        m.first = first;
        m.detail = detail == null ? null : Json.GSON.toJsonTree(detail).getAsJsonObject();
        m.createTime = System.currentTimeMillis();
        store.templateMessages.add(m);
        return m;
    }

    /** My messages in the order they were made, the oldest first. */
    private static List<TemplateMessage> mine(Call c) {
        String me = c.me().id;
        return c.store.templateMessages.stream().filter(m -> m.userId.equals(me))
                .sorted(Comparator.comparingLong(m -> m.createTime)).collect(Collectors.toList());
    }

    /** One entry per type I have messages of, the latest first: its text and time, and how many are unread. */
    static Object messageCenterList(Call c) {
        Map<Integer, TemplateMessage> latest = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        List<TemplateMessage> mine = mine(c);
        Collections.reverse(mine);
        for (TemplateMessage m : mine) {
            latest.putIfAbsent(m.type, m);
            unread.merge(m.type, m.read ? 0 : 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (TemplateMessage m : latest.values()) {
            list.add(obj("type", m.type, "first", m.first, "time", m.createTime, "newMessageNum", unread.get(m.type)));
        }
        return list;
    }

    /** A page of my messages of one type, in time order (order "desc": the latest first); those sent are read. */
    static Object templateMessageList(Call c) {
        int type = number(c, "type", null);
        int page = number(c, "page", 1);
        int pageSize = number(c, "pageSize", 20);
        if (page < 1 || pageSize < 1) {
            throw new Refusal("分页参数错误");
        }
        List<TemplateMessage> ofType = mine(c).stream().filter(m -> m.type == type).collect(Collectors.toList());
        if ("desc".equalsIgnoreCase(c.query("order"))) {
            Collections.reverse(ofType);
        }
        List<Object> list = new ArrayList<>();
        for (TemplateMessage m : ofType.subList(Math.min((page - 1) * pageSize, ofType.size()), Math.min(page * pageSize, ofType.size()))) {
            m.read = true;
            list.add(Views.templateMessage(m));
        }
        return obj("list", list, "total", ofType.size());
    }

    private static int number(Call c, String name, Integer fallback) {
        String value = c.query(name);
        if (value == null && fallback != null) {
            return fallback;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误：" + name);
        }
    }
}
