// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR), which no registry serves and whose recognition
// service can't be had. It reads the photo and computes the recognition from the photo's bytes: the same
// photo always gives the same card, another photo another one, each field in the format the real service
// answers (ID numbers with their check digit, card numbers passing the Luhn check). A missing photo is an
// error. Results are delivered on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.CRC32;

public class OCR {

    private static final String[][] REGIONS = {{"310101", "上海市黄浦区"}, {"110101", "北京市东城区"},
            {"440106", "广东省广州市天河区"}, {"330106", "浙江省杭州市西湖区"}, {"320102", "江苏省南京市玄武区"}};
    private static final String PLATE_PROVINCES = "沪京粤浙苏";
    private static final String SURNAMES = "王李张刘陈杨赵黄周吴";
    private static final String GIVEN_NAMES = "伟芳娜敏静磊洋勇艳杰涛明超秀霞";
    private static final String[] STREETS = {"人民路", "中山路", "解放路", "建设路", "南京路"};
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String VIN_CHARS = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";

    private static OCR instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Random photo = readPhoto(params.getImageFile(), listener);
        if (photo == null) {
            return;
        }
        IDCardResult result = new IDCardResult();
        // The back side yields only the sign and expiry dates here, while the real service also
        // reads the issuing authority.
        if (IDCardParams.ID_CARD_SIDE_BACK.equals(params.getIdCardSide())) {
            int year = 2008 + photo.nextInt(15);
            String monthDay = String.format("%02d%02d", 1 + photo.nextInt(12), 1 + photo.nextInt(28));
            result.setSignDate(new Word(year + monthDay));
            result.setExpiryDate(new Word((year + (photo.nextBoolean() ? 10 : 20)) + monthDay));
        } else {
            // The front yields only name, number and address here; the real service also returns
            // gender, ethnicity and birth date.
            String[] region = REGIONS[photo.nextInt(REGIONS.length)];
            String name = pick(photo, SURNAMES) + pick(photo, GIVEN_NAMES) + (photo.nextBoolean() ? pick(photo, GIVEN_NAMES) : "");
            String birthday = String.format("%d%02d%02d", 1960 + photo.nextInt(40), 1 + photo.nextInt(12), 1 + photo.nextInt(28));
            String id17 = region[0] + birthday + String.format("%03d", photo.nextInt(1000));
            result.setName(new Word(name));
            result.setIdNumber(new Word(id17 + idCheckDigit(id17)));
            result.setAddress(new Word(region[1] + STREETS[photo.nextInt(STREETS.length)] + (1 + photo.nextInt(999)) + "号"));
        }
        deliver(listener, result);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        Random photo = readPhoto(params.getImageFile(), listener);
        if (photo == null) {
            return;
        }
        // Every card number here starts with 6222 and has 19 digits, whatever the photo shows; the
        // real service returns the number it reads from the card.
        StringBuilder digits = new StringBuilder("6222");
        while (digits.length() < 18) {
            digits.append(photo.nextInt(10));
        }
        digits.append(luhnCheckDigit(digits));
        StringBuilder printed = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 4) {
            printed.append(i == 0 ? "" : " ").append(digits, i, Math.min(i + 4, digits.length()));
        }
        deliver(listener, new BankCardResult(printed.toString()));
    }

    /** words_result: 号牌号码, 车辆识别代号, 发动机号码, each as {"words": …}. */
    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        Random photo = readPhoto(params.getImageFile(), listener);
        if (photo == null) {
            return;
        }
        String plate = plate(photo);
        // Only these three fields are filled, with words_result_num fixed at 3, whereas the real
        // service also returns fields such as the owner and address.
        String words = "{\"号牌号码\":{\"words\":\"" + plate + "\"},\"车辆识别代号\":{\"words\":\"" + chars(photo, VIN_CHARS, 17)
                + "\"},\"发动机号码\":{\"words\":\"" + chars(photo, VIN_CHARS, 8) + "\"}}";
        deliver(listener, new OcrResponseResult("{\"log_id\":" + photo.nextInt(Integer.MAX_VALUE) + ",\"words_result_num\":3,\"words_result\":" + words + "}"));
    }

    /** words_result: number and color of the plate. */
    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        Random photo = readPhoto(params.getImageFile(), listener);
        if (photo == null) {
            return;
        }
        // The colour is always blue in this stub, unlike the real service, which reports the
        // colour read from the plate.
        String words = "{\"number\":\"" + plate(photo) + "\",\"color\":\"blue\"}";
        deliver(listener, new OcrResponseResult("{\"log_id\":" + photo.nextInt(Integer.MAX_VALUE) + ",\"words_result\":" + words + "}"));
    }

    /**
     * A random source seeded by the photo's content, or null (and the error delivered) when there is no photo.
     */
    private Random readPhoto(File file, OnResultListener<?> listener) {
        try {
            if (file == null || !file.isFile()) {
                throw new IOException("image file not found: " + file);
            }
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(file.toPath()));
            return new Random(crc.getValue());
        } catch (IOException e) {
            final OCRError error = new OCRError(e.getMessage());
            mainHandler.post(() -> listener.onError(error));
            return null;
        }
    }

    private <T> void deliver(final OnResultListener<T> listener, final T result) {
        mainHandler.post(() -> listener.onResult(result));
    }

    /** The same photo gives the same plate from both the licence and the plate recognition. */
    private static String plate(Random photo) {
        return pick(photo, PLATE_PROVINCES) + pick(photo, LETTERS) + chars(photo, LETTERS.substring(0, 10) + "0123456789", 5);
    }

    private static String pick(Random random, String chars) {
        return String.valueOf(chars.charAt(random.nextInt(chars.length())));
    }

    private static String chars(Random random, String chars, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(pick(random, chars));
        }
        return sb.toString();
    }

    /** GB 11643 check character of the first 17 digits. */
    private static char idCheckDigit(String id17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id17.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static int luhnCheckDigit(CharSequence digits) {
        int sum = 0;
        for (int i = digits.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = digits.charAt(i) - '0';
            if (k % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return (10 - sum % 10) % 10;
    }
}
