// Stand-in for the app's REST server, which can't be had: configuration and content endpoints
// (dictionary, brand settings, home page, latest app version, image upload) and the files it serves.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalmelio.server.Model.AppVersion;
import com.jalmelio.server.Model.BrandBusiness;
import com.jalmelio.server.Model.Dict;
import com.jalmelio.server.Model.HomePageItem;
import com.jalmelio.server.Model.UploadedFile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.jalmelio.server.Json.obj;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Routes r) {
        r.get("/dict/list/{code}", ContentApi::getDictData)
                .get("/brand-business-setting/code", ContentApi::brandBusinessSettingCode)
                .get("/brand-business-setting/list/codes/brand-business-no/{brandBusinessNo}", ContentApi::settingsOfBrand)
                .get("/app-home-page/list", ContentApi::appHomePage)
                .get("/app/latest", ContentApi::appLast)
                .post("/file/upload/image", ContentApi::uploadImage)
                .get("/files/{id}", ContentApi::file);
    }

    /** The nodes of a dictionary (provinces with their cities); none for an unknown code. */
    static Object getDictData(Call c) {
        List<Model.DictNode> nodes = c.store.dicts.stream().filter(d -> d.code.equals(c.path("code")))
                .map(d -> d.nodes).findFirst().orElse(new ArrayList<>());
        return obj("dicts", nodes);
    }

    /** One setting of a brand; brandBusinessSetting is left out when the code is not set. */
    static Object brandBusinessSettingCode(Call c) {
        BrandBusiness brand = c.store.brand(String.valueOf(c.query("brandBusinessId")));
        if (brand == null) {
            throw new Refusal("品牌不存在");
        }
        String code = c.query("code");
        String value = c.store.setting(brand.id, String.valueOf(code));
        return obj("brandBusinessSetting", value == null ? null : obj("code", code, "value", value));
    }

    /** One entry per code asked, in the order asked; value is left out when the code is not set. */
    static Object settingsOfBrand(Call c) {
        BrandBusiness brand = AccountApi.brandByNo(c.store, c.path("brandBusinessNo"));
        JsonArray list = new JsonArray();
        for (String code : c.queries("codes")) {
            list.add(obj("code", code, "value", c.store.setting(brand.id, code)));
        }
        return obj("brandBusinessSettings", list);
    }

    /** The brand's home page items in their order. */
    static Object appHomePage(Call c) {
        BrandBusiness brand = AccountApi.brandByNo(c.store, c.query("brandBusinessNo"));
        List<HomePageItem> items = c.store.homePageItems.stream().filter(i -> i.brandBusinessId.equals(brand.id))
                .sorted(Comparator.comparingInt(i -> i.sort)).collect(Collectors.toList());
        return obj("list", items);
    }

    /** The highest version of an app; an empty body when there is none. */
    static Object appLast(Call c) {
        AppVersion last = c.store.appVersions.stream()
                .filter(v -> v.system.equals(c.query("system")) && v.bundleId.equals(c.query("bundleId")))
                .max(Comparator.comparingInt(v -> v.versionCode)).orElse(null);
        return last == null ? Reply.EMPTY : last;
    }

    static Object uploadImage(Call c) {
        Multipart form = c.form();
        Multipart.Part part = form.file("file");
        if (part == null) {
            throw new Refusal("请选择图片");
        }
        String filename = form.text("filename");
        UploadedFile f = keep(c.store, part, filename != null ? filename : part.filename);
        return obj("fileInfo", f);
    }

    /** Keeps an uploaded file, served from then on at its url. */
    static UploadedFile keep(Store store, Multipart.Part part, String filename) {
        UploadedFile f = new UploadedFile();
        f.id = store.newId() + extension(filename);
        f.filename = filename;
        f.url = store.baseUrl + "files/" + f.id;
        String guessed = URLConnection.guessContentTypeFromName(f.id);
        f.contentType = guessed != null ? guessed : part.contentType;
        f.bytes = part.bytes;
        f.qrcodeContent = qrcodeContent(part.bytes);
        store.files.add(f);
        return f;
    }

    static Object file(Call c) {
        UploadedFile f = c.store.file(c.path("id"));
        if (f == null) {
            return null;
        }
        return Reply.file(f.contentType != null ? f.contentType : "application/octet-stream", f.bytes);
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    /** The text of the QR code in an image, or null when the bytes are no image or hold no QR code. */
    private static String qrcodeContent(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) {
                return null;
            }
            int w = img.getWidth();
            int h = img.getHeight();
            int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
