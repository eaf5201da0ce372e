package com.brivelor.cloud.storage.utils;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.GroupOperationException;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;
import com.brivelor.cloud.storage.exception.system.SystemException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Utils {

    private static final int PRIME_NUMBER = 37;
    public static final int SEED = 23;

    private final static String KEY_PATTERN_REX = "^[a-zA-Z0-9._-]{1,64}$"; // 英数 . - _
    private static final String USERNAME_PATTERN_REX = "[a-zA-Z0-9-_\\.]{3,64}$"; // 英数字と _ - .の組合せ
    private static final String BUCKET_NAME_PATTERN_REX = "^[a-zA-Z0-9-_]{2,64}$"; // Bucket名は英数- _
    private static final String FILE_BUCKET_NAME_PATTERN_REX = "^[a-zA-Z0-9-_]{2,64}$"; // Bucket名は英数- _
    private static final String PASSWORD_PATTERN_REX = "^[\\u0020-\\u007E]{4,50}$"; // パスワードは半角英数記号文字である必要があります
    private static final String LOCAL_PHONE_PATTERN_REX = "^[0-9]*$"; // localの電話番号は数字のみ

    private static final String COUNTRY_PATTERN_REX = "^[A-Z]{2}$"; // 国コードは大文字二文字のみです。

    private static final String PUT_DISTANCE_INTO_PATTERN = "^[a-zA-Z_][a-zA-Z0-9_]*$"; // 英数字_で、英字か_から始まる。

    public static void checkInitialize(boolean needLogin) {
        if(Kii.getAppId() == null) {
            throw new IllegalStateException("KiiClient is not initialized!");

        }else if(needLogin && KiiUser.getCurrentUser() == null) {
            throw new IllegalStateException("No login user, please login first!");
        }
    }

    public static KiiHolder createHolderByUri(Uri kiiUri) {
        List<String> segments = kiiUri.getPathSegments();
        if("users".equals(kiiUri.getAuthority())) {
            // file
            String keyOfUri = segments.get(2);
            if(keyOfUri.startsWith("sync:")) {
                return KiiFile.createByUri(kiiUri);
            }
        }
        return KiiObject.createByUri(kiiUri);
    }

    public static String getCurrentUserId() {
        KiiUser user = KiiUser.getCurrentUser();
        Uri uri = user.toUri();
        return uri.getLastPathSegment();
    }

    public static Uri getUFEUri(Uri kiiUri) {
        String ufeUri = path(Kii.getBaseURL(), "apps", Kii.getAppId(), "/");
        return Uri.parse(kiiUri.toString().replace("kiicloud://", ufeUri));
    }

    public static int hash(int hash) {
        return hash + PRIME_NUMBER * SEED;
    }

    public static int hash(String value) {
        return hash(value.hashCode());
    }


    public static boolean isEmpty(Object obj) {
        if(obj == null) {
            return true;

        }else if(obj instanceof String) {
            return ((String)obj).trim().length() == 0;

        }else if(obj instanceof Map) {
            return ((Map)obj).isEmpty();

        }else if(obj instanceof List) {
            return ((List)obj).isEmpty();
        }
        return false;
    }

    public static String path(Object... paths) {
        boolean first = true;
        String result = "";
        for(Object path : paths) {
            if(path instanceof Object[]) {
                path = path((Object[]) path);
            }
            if(!Utils.isEmpty(path)) {
                if(first) {
                    result = path.toString();
                    first = false;
                }else {
                    if(!result.endsWith("/") && !path.toString().startsWith("/")) {
                        result += "/";
                    }
                    result += path.toString();
                }
            }
        }
        return result;
    }

    public static void throwException(GroupOperationException e) {
        try {
            Throwable cause = e.getCause();
            if(cause instanceof BadRequestException) {
                throw (BadRequestException)cause;

            }else if(cause instanceof ConflictException) {
                throw (ConflictException)cause;

            }else if(cause instanceof ForbiddenException) {
                throw (ForbiddenException)cause;

            }else if(cause instanceof NotFoundException) {
                throw (NotFoundException)cause;

            }else if(cause instanceof UnauthorizedException) {
                throw (UnauthorizedException)cause;

            }else if(cause instanceof UndefinedException) {
                throw (UndefinedException)cause;

            }else if(cause instanceof IOException) {
                throw (IOException)cause;
            }
            throw new SystemException(SystemException.Reason.__UNKNOWN__.toString(), e, SystemException.Reason.__UNKNOWN__);
        }catch(Throwable t) {
            throw Utils.<RuntimeException>sneakyThrow(t);
        }
    }

    public static boolean validateKey(String key) {
        return Pattern.matches(KEY_PATTERN_REX, key);
    }

    public static boolean validateUsername(String username) {
        return Pattern.matches(USERNAME_PATTERN_REX, username);
    }

    public static boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validatePhoneNumber(String phoneNumber) {
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
    }

    public static boolean validateLocalPhoneNumber(String phoneNumber) {
        return Pattern.matches(LOCAL_PHONE_PATTERN_REX, phoneNumber);
    }

    public static boolean validateBucketName(String bucketName) {
        return Pattern.matches(BUCKET_NAME_PATTERN_REX, bucketName);
    }

    public static boolean validateFileBucketName(String bucketName) {
        return Pattern.matches(FILE_BUCKET_NAME_PATTERN_REX, bucketName) &&
                !bucketName.matches(".*\\.\\./.*") &&
                !bucketName.matches(".*\\./.*");
    }

    public static boolean validatePassword(String password) {
        return Pattern.matches(PASSWORD_PATTERN_REX, password);
    }

    public static boolean validateDisplayname(String displayname) {
        try {
            if(TextUtils.isEmpty(displayname)) {
                return false;
            }
            return (4 <= displayname.length() && displayname.length() <= 50);
        }catch(Exception e) {
            return false;
        }
    }

    public static boolean validateCountry(String country) {
        return Pattern.matches(COUNTRY_PATTERN_REX, country);
    }

    public static boolean validateCalculatedDistance(String calculatedDistance) {
        return Pattern.matches(PUT_DISTANCE_INTO_PATTERN, calculatedDistance);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
