// Stand-in for the app's REST server, which can't be had: its in-memory store. A fresh store is
// made from seed.json (beside this file, on the test class path); "${baseUrl}" in the seed becomes
// the server's own base URL, so every image the seed names is served by the server itself.
package com.jalmelio.server;

import com.jalmelio.server.Model.Account;
import com.jalmelio.server.Model.Address;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentAuthorization;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.AppVersion;
import com.jalmelio.server.Model.AuditRecord;
import com.jalmelio.server.Model.BrandBusiness;
import com.jalmelio.server.Model.CartItem;
import com.jalmelio.server.Model.Dict;
import com.jalmelio.server.Model.HomePageItem;
import com.jalmelio.server.Model.InviteCode;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.Order;
import com.jalmelio.server.Model.Product;
import com.jalmelio.server.Model.Rebate;
import com.jalmelio.server.Model.RenewalApplication;
import com.jalmelio.server.Model.RebateCashApply;
import com.jalmelio.server.Model.RechargeRequest;
import com.jalmelio.server.Model.SeedImage;
import com.jalmelio.server.Model.SendGoodsLog;
import com.jalmelio.server.Model.Setting;
import com.jalmelio.server.Model.SmsCode;
import com.jalmelio.server.Model.Team;
import com.jalmelio.server.Model.TemplateMessage;
import com.jalmelio.server.Model.TemplateMessageType;
import com.jalmelio.server.Model.UpgradeApplication;
import com.jalmelio.server.Model.UpgradePlan;
import com.jalmelio.server.Model.UploadedFile;
import com.jalmelio.server.Model.User;
import com.jalmelio.server.Model.WarehouseStock;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Holds its tables as lists that Gson fills from the seed text, then fills in missing creation,
 * authorization and expiry dates with the load time and renders each seed image as a flat-colour
 * PNG served under files/. Look-ups scan their list and return the first match or null, except
 * account, which adds an empty account when none is found. Ids come from a counter whose first
 * value is 10001, and session tokens and codes come from SecureRandom.
 */
public final class Store {
    static final long DAY = TimeUnit.DAYS.toMillis(1);

    List<BrandBusiness> brandBusinesses = new ArrayList<>();
    List<Setting> settings = new ArrayList<>();
    List<HomePageItem> homePageItems = new ArrayList<>();
    List<AppVersion> appVersions = new ArrayList<>();
    List<Dict> dicts = new ArrayList<>();
    List<AgentLevel> agentLevels = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Agent> agents = new ArrayList<>();
    List<Team> teams = new ArrayList<>();
    List<InviteCode> inviteCodes = new ArrayList<>();
    List<AuditRecord> auditRecords = new ArrayList<>();
    List<UpgradeApplication> upgradeApplications = new ArrayList<>();
    List<UpgradePlan> upgradePlans = new ArrayList<>();
    List<RenewalApplication> renewalApplications = new ArrayList<>();
    List<AgentAuthorization> agentAuthorizations = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    List<Rebate> rebates = new ArrayList<>();
    List<RechargeRequest> rechargeRequests = new ArrayList<>();
    List<RebateCashApply> rebateCashApplies = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Address> receivingAddresses = new ArrayList<>();
    List<Address> senderAddresses = new ArrayList<>();
    List<CartItem> cartItems = new ArrayList<>();
    List<SendGoodsLog> sendGoodsLogs = new ArrayList<>();
    List<WarehouseStock> warehouseStocks = new ArrayList<>();
    List<SeedImage> images = new ArrayList<>();
    List<UploadedFile> files = new ArrayList<>();
    List<LoginSession> sessions = new ArrayList<>();
    List<SmsCode> smsCodes = new ArrayList<>();
    List<TemplateMessageType> templateMessageTypes = new ArrayList<>();
    List<TemplateMessage> templateMessages = new ArrayList<>();

    private transient long lastId = 10000;
    transient String baseUrl;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A store holding the seed, its URLs on baseUrl (which ends with "/"). */
    static Store seed(String baseUrl) {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store store = Json.GSON.fromJson(text.replace("${baseUrl}", baseUrl), Store.class);
        store.baseUrl = baseUrl;
        long now = System.currentTimeMillis();
        // Dates the seed leaves out are the time it is loaded; an authorization lasts a year.
        for (User u : store.users) {
            if (u.createTime == null) {
                u.createTime = now;
            }
        }
        for (Agent a : store.agents) {
            if (a.authorizationTime == null) {
                a.authorizationTime = now;
            }
            if (a.expireTime == null) {
                a.expireTime = a.authorizationTime + 365 * DAY;
            }
        }
        for (Rebate r : store.rebates) {
            if (r.createTime == null) {
                r.createTime = now;
            }
        }
        // An invitation code lasts a week.
        for (InviteCode code : store.inviteCodes) {
            if (code.createTime == null) {
                code.createTime = now;
            }
            if (code.expiresDate == null) {
                code.expiresDate = code.createTime + 7 * DAY;
            }
        }
        for (SeedImage image : store.images) {
            UploadedFile f = new UploadedFile();
            f.id = image.name;
            f.filename = image.name;
            f.url = baseUrl + "files/" + image.name;
            f.contentType = "image/png";
            f.bytes = plainImage(image);
            store.files.add(f);
        }
        return store;
    }

    private static byte[] plainImage(SeedImage image) {
        BufferedImage img = new BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[image.width];
        Arrays.fill(row, Integer.parseInt(image.color.substring(1), 16));
        for (int y = 0; y < image.height; y++) {
            img.setRGB(0, y, image.width, 1, row, 0, image.width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A new id, unique within this store. */
    synchronized String newId() {
        return String.valueOf(++lastId);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String randomDigits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    // ---- look-ups ----

    BrandBusiness brand(String id) {
        return brandBusinesses.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    BrandBusiness brandByNo(String brandBusinessNo) {
        return brandBusinesses.stream().filter(b -> b.brandBusinessNo.equals(brandBusinessNo)).findFirst().orElse(null);
    }

    /** The value of a brand's setting, or null when it is not set. */
    String setting(String brandBusinessId, String code) {
        return settings.stream().filter(s -> s.brandBusinessId.equals(brandBusinessId) && s.code.equals(code))
                .map(s -> s.value).findFirst().orElse(null);
    }

    User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    User userByUserName(String userName) {
        return users.stream().filter(u -> u.userName.equalsIgnoreCase(userName)).findFirst().orElse(null);
    }

    User userByMobile(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    AgentLevel level(String id) {
        return agentLevels.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    /** The agent record of a user, or null when the user is not an agent. */
    Agent agentOf(String userId) {
        return agents.stream().filter(a -> a.userId.equals(userId)).findFirst().orElse(null);
    }

    Team team(String id) {
        return teams.stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    /** A user's account; a user without one has all balances at 0. */
    Account account(String userId) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        Account a = new Account();
        a.userId = userId;
        accounts.add(a);
        return a;
    }

    /** Whether userId is bossId or an agent below bossId in the tree of superiors. */
    boolean isSelfOrBelow(String userId, String bossId) {
        Set<String> seen = new HashSet<>();
        String at = userId;
        while (at != null && seen.add(at)) {
            if (at.equals(bossId)) {
                return true;
            }
            Agent a = agentOf(at);
            at = a == null ? null : a.superiorUserId;
        }
        return false;
    }

    InviteCode inviteCode(String code) {
        return inviteCodes.stream().filter(i -> i.code.equals(code)).findFirst().orElse(null);
    }

    AgentAuthorization authorization(String id) {
        return agentAuthorizations.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    AuditRecord auditRecord(String id) {
        return auditRecords.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null);
    }

    Product product(String id) {
        return products.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    UploadedFile file(String id) {
        return files.stream().filter(f -> f.id.equals(id)).findFirst().orElse(null);
    }

    // ---- sessions ----

    /** Opens a session for a user; a remembered one lasts 30 days, any other one day. */
    LoginSession openSession(User user, String clientType, boolean remember) {
        LoginSession s = new LoginSession();
        s.id = newId();
        s.accessToken = randomHex(16);
        s.userId = user.id;
        s.brandBusinessId = user.brandBusinessId;
        s.clientType = clientType;
        s.roleId = user.roleId;
        s.loginTime = System.currentTimeMillis();
        s.expiresAt = s.loginTime + (remember ? 30 * DAY : DAY);
        sessions.add(s);
        return s;
    }

    /** The live session of an access token, or null when the token is unknown, revoked or expired. */
    LoginSession session(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        return sessions.stream().filter(s -> s.accessToken.equals(accessToken) && !s.revoked && s.expiresAt > now)
                .findFirst().orElse(null);
    }
}
