/*
 * Assembles and signs an authentication response as nested TLVs. The constructor gathers token and
 * challenge from the request, plus device id, auth version, type, info and security level from the
 * managers. genResponseEncode then builds the signed-data TLV, signs its encoded value with the
 * user key stored under the token, and wraps signed data, signature and algorithm into one
 * response TLV. The signature and algorithm fields are filled only during genResponseEncode.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AuthResponseParam {

    private AuthRequestParam requestParam;
    private byte[] token;
    private byte[] challenge;
    private byte[] deviceId;
    private byte[] authType;
    private byte[] authInfo;
    private byte[] authVersion;
    private byte[] secureLevel;
    private byte[] signature;
    private byte[] signAlgorithm;

    public AuthResponseParam(Context context, AuthRequestParam authRequestParam) throws AuthenticatorException {
        this.requestParam = authRequestParam;
        this.token = authRequestParam.getToken();
        // The challenge must be set before computeAuthInfo runs, since it is hashed there. Auth
        // type and info are read from the manager at construction, so later changes to them do not
        // alter this response.
        this.challenge = authRequestParam.getChallenge();
        this.deviceId = DeviceManager.getDeviceId(context);
        this.authVersion = AuthInfoManager.getInstance().getAuthVersion();
        this.authType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());
        this.authInfo = computeAuthInfo();
        // The level is always the per-device keystore constant, whatever key is later used to
        // sign.
        this.secureLevel = DataUtils.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    /**
     * Only when the auth type is exactly Integer.MIN_VALUE or 1073741824 is the result
     * SHA-256(challenge | authInfo), which is always 32 bytes; for any other type the manager's
     * auth info is returned unchanged. A null auth info makes the hashing path throw
     * NullPointerException.
     */
    private byte[] computeAuthInfo() throws AuthenticatorException {

        int authType = AuthInfoManager.getInstance().getCurrentAuthType();
        byte[] authInfo = AuthInfoManager.getInstance().getCurrentAuthInfo();

        // for these two auth types the auth info is bound to the challenge: sha256(challenge + authInfo)
        if (Integer.MIN_VALUE == authType || 1073741824 == authType) {
            ByteBuffer buffer = ByteBuffer.allocate(this.challenge.length + authInfo.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(this.challenge);
            buffer.put(authInfo);
            try {
                return HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), buffer.array());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw new AuthenticatorException(e);
            }
        }
        return authInfo;
    }

    public byte[] genResponseEncode() throws AuthenticatorException {

        TLV responseDataTlv = buildSignedDataTlv();
        byte[] responseData = responseDataTlv.encodeValue();
        // Signing has to come before the algorithm and signature TLVs are built, because both read
        // fields that signResponse sets; built earlier they would hold null values.
        signResponse(responseData);

        TLV algorithmTlv = buildSignAlgorithmTlv();
        TLV signTlv = buildSignatureTlv();
        TLV responseTlv = buildAuthResponseTlv(responseDataTlv, algorithmTlv, signTlv);
        return responseTlv.encode();
    }

    /**
     * Signs with the user key stored under this token, not the device key. A missing key is
     * reported as 1005 before any lookup. An algorithm name containing EC maps to ECDSA-SHA256 and
     * one containing RSA maps to RSA-SHA256. Any failure in the name lookup or signing becomes
     * 1006.
     */
    private void signResponse(byte[] data) throws AuthenticatorException {

        if (!UserManager.isKeyEntry(this.token)) {
            throw new AuthenticatorException(1005, "User key not initialized");
        }

        try {
            String signAlgorithmName = UserManager.getKeyAlgorithm(this.token);
            if (signAlgorithmName.contains("EC")) {
                this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (signAlgorithmName.contains("RSA")) {
                this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }
            this.signature = UserManager.sign(signAlgorithmName, this.token, data);
        } catch (Exception e) {
            throw new AuthenticatorException(1006, e);
        }
    }

    private TLV buildSignedDataTlv() {

        // Seven children are added, so 10 is only an initial capacity. Their fixed order is
        // version, token, challenge, device id, auth type, auth info, level, and it sets the
        // layout of the bytes that get signed, so reordering changes the signature input.
        List<TLV> children = new ArrayList<>(10);
        TLV tlv = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        tlv.setValue(authVersion);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_TOKEN.getValue());
        tlv.setValue(token);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_CHALLENGE.getValue());
        tlv.setValue(challenge);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_DEVICE_ID.getValue());
        tlv.setValue(deviceId);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_AUTH_TYPE.getValue());
        tlv.setValue(authType);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_AUTHINFO.getValue());
        tlv.setValue(authInfo);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_LEVEL.getValue());
        tlv.setValue(secureLevel);
        children.add(tlv);

        TLV responseDataTlv = new TLV(TagType.TAG_SIGNED_DATA.getValue());
        responseDataTlv.setChildren(children);
        responseDataTlv.setValue(responseDataTlv.encodeValue());
        return responseDataTlv;
    }

    private TLV buildSignAlgorithmTlv() {
        TLV tlv = new TLV(TagType.TAG_SIGN_ALGORITHM.getValue());
        tlv.setValue(this.signAlgorithm);
        return tlv;
    }

    private TLV buildSignatureTlv() {
        TLV tlv = new TLV(TagType.TAG_SIGNATURE.getValue());
        tlv.setValue(this.signature);
        return tlv;
    }

    /**
     * The algorithm TLV arrives as the second parameter and the signature as the third, but they
     * are added in the opposite order. The response therefore carries signed data, then signature,
     * then algorithm.
     */
    private TLV buildAuthResponseTlv(TLV responseDataTlv, TLV algThenSigTlv, TLV sigThenAlgTlv) {

        ArrayList<TLV> inChildren = new ArrayList<>();
        inChildren.add(responseDataTlv);
        inChildren.add(sigThenAlgTlv);
        inChildren.add(algThenSigTlv);
        TLV responseTlv = new TLV(TagType.TAG_AUTH_RESPONSE.getValue());
        responseTlv.setChildren(inChildren);
        responseTlv.setValue(responseTlv.encodeValue());
        return responseTlv;
    }

}
