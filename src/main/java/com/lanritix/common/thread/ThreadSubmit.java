/*
 * Sends one form-encoded POST to the LanriTix service per thread, reading LanriTix's static fields
 * when run rather than when constructed. Each request carries type, name, key, authKey and
 * version, plus the player's uuid on any side but a dedicated server; type 1 adds mods and social
 * links as Gson JSON and the pack fields. The address is the lanritix.url property, else the text
 * decoded from LanriTix.hash. Errors only log a warning; a 200 reply to type 1 sets
 * LanriTix.successfulInit.
 */
package com.lanritix.common.thread;

import com.google.gson.Gson;
import com.lanritix.common.LanriTix;
import com.lanritix.common.reference.Reference;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.common.FMLCommonHandler;

import org.apache.commons.codec.binary.Base64;

/**
 * Posts to the web service: type 1 the mod list, social links and pack, 2 live status, 3 going offline.
 */
public class ThreadSubmit extends Thread {

    private final int type;

    public ThreadSubmit(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        // LinkedHashMap keeps insertion order, so every body starts with type, then name.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("type", type);
        fields.put("name", LanriTix.getSubmissionName());
        fields.put("key", LanriTix.hash1);
        fields.put("authKey", LanriTix.authKey);
        fields.put("version", Reference.VERSION);
        if (!FMLCommonHandler.instance().getSide().isServer()) {
            fields.put("uuid", LanriTix.getMinecraftUUID());
        }
        if (type == 1) {
            Gson gson = new Gson();
            fields.put("mods", gson.toJson(LanriTix.modInfos));
            fields.put("social", gson.toJson(LanriTix.socialLinks));
            fields.put("packName", LanriTix.packName);
            fields.put("packVersion", LanriTix.packVersion);
            fields.put("packURL", LanriTix.packURL);
            fields.put("packIsPrivate", LanriTix.packIsPrivate);
            fields.put("packDelete", LanriTix.packDelete);
            fields.put("packComments", LanriTix.packComments);
        }

        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                // Pairs are joined by & with only the values URL-encoded in UTF-8, e.g. type 1 and
                // name Test Server give type=1&name=Test+Server; String.valueOf turns a null value
                // into the text null.
                body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }

            // The system property points runs and tests at another service.
            String url = System.getProperty("lanritix.url");
            if (url == null) {
                url = new String(Base64.decodeBase64(LanriTix.hash), "UTF-8");
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }

            // Reading the status sends the request; only 200 counts as success, so 400 and 404
            // replies from the service are logged.
            int status = connection.getResponseCode();
            if (status != 200) {
                LanriTix.logger.warn("LanriTix submission failed: HTTP " + status + " " + connection.getResponseMessage());
            } else if (type == 1) {
                LanriTix.successfulInit = true;
                LanriTix.logger.info("Mod list submitted to LanriTix.");
            }
        } catch (IOException e) {
            // A refused connection, as when the service is down, lands here as a warning and
            // leaves successfulInit unchanged.
            LanriTix.logger.warn("LanriTix submission failed: " + e);
        }
    }
}
