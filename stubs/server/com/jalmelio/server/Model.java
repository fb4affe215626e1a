// Stand-in for the app's REST server, which can't be had: the entities of its in-memory store.
// Field names are the JSON names the app reads; dates are epoch milliseconds; ids are strings.
package com.jalmelio.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Model {
    private Model() {
    }

    static final class BrandBusiness {
        String id;
        String brandBusinessNo;
        String name;
    }

    /** A brand's setting; a flag is on when its value is "1". */
    static final class Setting {
        String brandBusinessId;
        String code;
        String value;
    }

    /** type: 0 slider, 1 product tile, 2 menu button; jumpType: 0 open url, 1 show content, 2 run clickEvent. */
    static final class HomePageItem {
        String id;
        String brandBusinessId;
        int sort;
        int type;
        int jumpType;
        String goodsName;
        String photo;
        String url;
        String content;
        String btnName;
        String clickEvent;
    }

    static final class AppVersion {
        String system;
        String bundleId;
        int versionCode;
        String versionName;
        String url;
    }

    static final class Dict {
        String code;
        List<DictNode> nodes = new ArrayList<>();
    }

    static final class DictNode {
        String name;
        List<DictNode> children = new ArrayList<>();
    }

    /** userName is the mobile; password is the MD5 text the app computes on the device. */
    static final class User {
        String id;
        String brandBusinessId;
        String userName;
        String mobile;
        String password;
        String name;
        String nickname;
        String headImg;
        String countryAreaCode;
        Integer gender;
        String certificateType;
        String idNumber;
        String province;
        String city;
        String address;
        String wechatId;
        String qrcode;
        String roleId;
        Long createTime;
    }

    static final class LoginSession {
        String id;
        String accessToken;
        String userId;
        String brandBusinessId;
        String clientType;
        String roleId;
        Long loginTime;
        Long expiresAt;
        boolean revoked;
    }

    static final class SmsCode {
        String mobile;
        String brandBusinessNo;
        String code;
        long createdAt;
        long expiresAt;
        boolean used;
    }

    /** rank 0 is the top level; way of a permission: "EXPAND" (under me) or "RECOMMEND". */
    static final class AgentLevel {
        String id;
        String brandBusinessId;
        String name;
        int rank;
        Long score;
        Boolean enableSecurityDeposit;
        Long securityDeposit;
        List<InvitePermission> invitePermissions = new ArrayList<>();
    }

    static final class InvitePermission {
        String levelId;
        String way;
    }

    /** superiorUserId: the agent above in the tree (none for the brand's top agent); refereeUserId: the inviter. */
    static final class Agent {
        String id;
        String userId;
        String brandBusinessId;
        String levelId;
        String initLevelId;
        String superiorUserId;
        String refereeUserId;
        String authorizationNo;
        Long authorizationTime;
        Long expireTime;
        String authorizationCertificateUrl;
        String teamId;
    }

    static final class Team {
        String id;
        String agentUserId;
        String name;
        String slogan;
        String summary;
    }

    /** An invitation to become an agent of a level, made by an agent (creatorUserId) for that level. */
    static final class InviteCode {
        String code;
        String creatorUserId;
        String agentLevelId;
        Long expiresDate;
        Long createTime;
    }

    /**
     * One reviewer's step on an application: applyType "AUTHORIZATION", "UPGRADE" or "RENEWAL";
     * result null while pending, then "PASS" or "REFUSE".
     */
    static final class AuditRecord {
        String id;
        String applyType;
        String applyId;
        String auditUserId;
        Integer auditProcess;
        String result;
        String remark;
        Long score;
        Long createTime;
        Long auditTime;
    }

    /**
     * An agent's application to move up from levelId to targetLevelId, on planId (none: the brand's
     * one-off top-up condition). auditProcess: -1 revoked, 0 draft, 1 in review by the superior,
     * 2 refused by the superior, 3 waiting for the company, 4 refused by the company, 5 passed.
     */
    static final class UpgradeApplication {
        String id;
        String agentUserId;
        String superiorUserId;
        String levelId;
        String targetLevelId;
        String planId;
        int auditProcess;
        List<String> paymentVoucherList = new ArrayList<>();
        String teamName;
        String teamSlogan;
        String teamSummary;
        Long applyTime;
        Long createTime;
    }

    /**
     * An application to become an agent of agentLevelId, opened from inviteCode (refereeUserId made
     * it). auditProcess: -1 draft, 0 under the superior's review, 1 refused by the superior, 4
     * passed, 5 refused by the inviter, 6 waiting for the inviter; gender 1 or 2 (null: not told).
     */
    static final class AgentAuthorization {
        String id;
        String applyUserId;
        String brandBusinessId;
        String inviteCode;
        String refereeUserId;
        String agentLevelId;
        int auditProcess;
        String name;
        String mobile;
        String countryAreaCode;
        String province;
        String city;
        String address;
        String wechatId;
        String qrcode;
        String certificateType;
        String idNumber;
        Integer gender;
        String identificationPhoto;
        List<String> paymentVoucherList = new ArrayList<>();
        boolean readDisclaimer;
        Long applyTime;
        Long createTime;
    }

    /** A way up from levelId to targetLevelId that a brand offers. */
    static final class UpgradePlan {
        String id;
        String brandBusinessId;
        String levelId;
        String targetLevelId;
        String name;
    }

    /** An agent's request to extend the authorization to toDate; auditProcess 0: waiting for the approver. */
    static final class RenewalApplication {
        String id;
        String agentUserId;
        String approverUserId;
        int auditProcess;
        Long fromDate;
        Long toDate;
        Long createTime;
    }

    /** A user's balances, in whole coins: score (积分/亿币), cash (可提现), security deposit (保证金). */
    static final class Account {
        String userId;
        long score;
        long cash;
        long securityDeposit;
    }

    /** kind: "INCOME", "SALES", "RECOMMEND" or "EXPAND". */
    static final class Rebate {
        String id;
        String userId;
        String kind;
        long amount;
        boolean settled;
        Long createTime;
    }

    /** status 0: waiting for the approver. */
    static final class RechargeRequest {
        String id;
        String fromUserId;
        String approverUserId;
        long amount;
        int status;
    }

    /** status 0: waiting for the handler. */
    static final class RebateCashApply {
        String id;
        String userId;
        String handlerUserId;
        long amount;
        int status;
    }

    /** status: 0 待发货, 1 发货中, 2 待收货, 3 已完成, 4 已取消. */
    static final class Order {
        String id;
        String orderNo;
        String buyerUserId;
        String sellerUserId;
        int status;
        long totalPrice;
        Long createTime;
        // The shop's order fields: transferredFromUserId the agent who passed the order on;
        // confirm 1 once the seller has confirmed it; orderType 1 regular, 2 pick-up from stock;
        // poolType 1, 3 cloud warehouse, 2 local warehouse; pickUp 1 when the buyer fetches it.
        String transferredFromUserId;
        int confirm;
        int orderType;
        int poolType;
        int pickUp;
        String receiveId;
        ReceiveUserInfo receiveUserInfo;
        List<OrderProductInfo> productInfos = new ArrayList<>();
        long freightPrice;
        String remark;
    }

    /**
     * productSpecification: 1 units only, 2 big box + units, 3 big box + box + units; boxsUnit units
     * per big box (1, 2), boxsBox boxes per big box and boxUnit units per box (3).
     */
    static final class Product {
        String id;
        String brandBusinessId;
        String typeId;
        String typeName;
        String brandName;
        String name;
        String photo;
        String introduce;
        Boolean antiFake;
        int status;
        int type;
        int productSpecification;
        String productUnit;
        String boxsName;
        String boxName;
        int boxsUnit;
        int boxsBox;
        int boxUnit;
        List<ProductSpecification> specifications = new ArrayList<>();
    }

    static final class ProductSpecification {
        String id;
        String specifications;
        Boolean defaulted;
        long marketPrice;
        long num;
        long boxs;
        long box;
        List<ProductPhoto> productPhotos = new ArrayList<>();
        List<LevelPrice> levelPrices = new ArrayList<>();
    }

    static final class ProductPhoto {
        String photo;
        String remark;
    }

    /** The price row of one agent level: goodsMinprice per unit, and the least quantity to order. */
    static final class LevelPrice {
        String agentLevelId;
        long goodsMinprice;
        int goodsNum;
        int goodsBoxs;
        int goodsBox;
        String productUnit;
        String boxsName;
        String boxName;
    }

    // ---- the shop: addresses, cart, orders, local warehouse ----

    /** A user's receiving (收货) or sender (发货) address. */
    static final class Address {
        String id;
        String userId;
        String name;
        String phone;
        String countryAreaCode;
        String province;
        String city;
        String address;
        String postcode;
        boolean defaulted;
    }

    /** A line of a user's cart (type 1): the quantities as entered, in big boxes, boxes and units. */
    static final class CartItem {
        String id;
        String userId;
        int type;
        String productId;
        String specificationsId;
        long boxs;
        long box;
        long num;
        boolean selected;
        Long createTime;
    }

    /** Who receives an order: a receiving address, or the buyer himself when he fetches it. */
    static final class ReceiveUserInfo {
        String name;
        String mobile;
        String province;
        String city;
        String address;
    }

    /** A product line of an order as it was bought; price is the line's amount. */
    static final class OrderProductInfo {
        String productId;
        String specificationsId;
        String name;
        String photo;
        Boolean antiFake;
        int productSpecification;
        ProductSpecificationLabel productSpecificationsInfo;
        String productUnit;
        String boxsName;
        String boxName;
        long boxs;
        long box;
        long num;
        long price;
    }

    static final class ProductSpecificationLabel {
        String id;
        String specifications;
    }

    /** A shipment of an order; sendMySelf 1 when the seller delivers it himself. */
    static final class SendGoodsLog {
        String id;
        String orderId;
        int sendMySelf;
        String shipperName;
        String expressNo;
        Address sendAddress;
        Long createTime;
    }

    /**
     * An agent's local warehouse stock of one product specification, in units. What his open
     * orders of the local warehouse hold is frozen out of it.
     */
    static final class WarehouseStock {
        String id;
        String ownerUserId;
        String productId;
        String specificationsId;
        long units;
    }

    /** A file kept by the server and served back at url; qrcodeContent is the text of a QR code in it. */
    static final class UploadedFile {
        String id;
        String url;
        String filename;
        String contentType;
        String qrcodeContent;
        transient byte[] bytes;
    }

    /** A plain one-colour image the seed serves: name (also its id), colour "#RRGGBB", size. */
    static final class SeedImage {
        String name;
        String color;
        int width;
        int height;
    }

    /**
     * A message to a user, made by the server's own events: type 1..23 as the app names them
     * (TemplateMessageType); detail holds the fields of the type's card (dates as epoch ms).
     */
    static final class TemplateMessage {
        String id;
        String userId;
        int type;
        String first;
        JsonObject detail;
        boolean read;
        Long createTime;
    }

    /** A message type: its code and the name the app shows for it. */
    static final class TemplateMessageType {
        Integer code;
        String type;
    }
}
