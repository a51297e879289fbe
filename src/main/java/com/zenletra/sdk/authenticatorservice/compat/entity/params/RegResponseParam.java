/*
 * Builds and signs a registration response as nested TLVs. The constructor collects token and
 * challenge from the request and device and auth data from the managers. It also fetches the user
 * public key for the token and encodes it through IFAAPubkey together with a key type and encoding
 * code. genResponseEncode then places these in a key registration data TLV, signs its encoded
 * value with the device key, and wraps that data with the signature and algorithm into one
 * response TLV.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.IFAAPubkey;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class RegResponseParam {

    private byte[] token;
    private byte[] challenge;
    private byte[] deviceId;
    private byte[] authVersion;
    private byte[] regType;
    private byte[] regInfo;

    private byte[] keyType;
    private byte[] pubAlgEncode;
    private byte[] pubkey;
    private byte[] secureLevel;
    private byte[] signature;
    private byte[] signAlgorithm;

    public RegResponseParam(Context context, RegRequestParam regRequestParam) throws AuthenticatorException {
        this.token = regRequestParam.getToken();
        this.challenge = regRequestParam.getChallenge();
        this.deviceId = DeviceManager.getDeviceId(context);
        this.authVersion = AuthInfoManager.getInstance().getAuthVersion();
        this.regType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());
        this.regInfo = AuthInfoManager.getInstance().getCurrentAuthInfo();
        // The key entry is checked before the public key is fetched, so a missing key gives 1005
        // and only other lookup failures give 1000.
        if (!UserManager.isKeyEntry(this.token)) {
            throw new AuthenticatorException(1005, "User key not found.");
        }

        PublicKey pubkey;
        try {
            pubkey = UserManager.getPubkey(this.token);
        } catch (Exception e) {
            throw new AuthenticatorException(1000, e);
        }
        IFAAPubkey ifaaPubkey = new IFAAPubkey(pubkey);

        int pubkeyAlgEncode;
        // Here the algorithm name must equal EC or RSA exactly, while IFAAPubkey matches by
        // substring. Each accepted name selects a matching key type and encoding code, and any
        // other name is rejected with 1002.
        if (pubkey.getAlgorithm().equals("EC")) {
            this.keyType = DataUtils.intToLittleEndian(KeyType.KEY_ECDSA256.getValue());
            pubkeyAlgEncode = PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue();
        } else if (pubkey.getAlgorithm().equals("RSA")) {
            this.keyType = DataUtils.intToLittleEndian(KeyType.KEY_RSA2048.getValue());
            pubkeyAlgEncode = PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue();
        } else {
            throw new AuthenticatorException(1002, "KeyType " + this.keyType + " not support.");
        }

        this.pubAlgEncode = DataUtils.intToLittleEndian(pubkeyAlgEncode);
        // The code is checked again inside getEncoded, which accepts either of the two codes. The
        // bytes are nLen|n|eLen|e taken from the EC point or from the RSA modulus and exponent.
        this.pubkey = ifaaPubkey.getEncoded(pubkeyAlgEncode);
        // The level is always the per-device keystore constant, whatever the key type.
        this.secureLevel = DataUtils.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    public byte[] genResponseEncode() throws AuthenticatorException {

        TLV krdTlv = buildKrdTlv();
        // signKrd must run before the algorithm and signature TLVs are built, because it is the
        // only place that sets signAlgorithm and signature.
        signKrd(krdTlv.encodeValue());

        TLV algTlv = buildSignAlgorithmTlv();
        TLV sigTlv = buildSignatureTlv();
        TLV responseTlv = buildRegResponseTlv(krdTlv, algTlv, sigTlv);

        return responseTlv.encode();
    }

    /**
     * Signs with the device key and fails with 1003 if that key does not exist. The algorithm tag
     * is chosen by substring on the device key's algorithm name, and errors in naming or signing
     * are wrapped as 1004.
     */
    private void signKrd(byte[] data) throws AuthenticatorException {

        if (!DeviceManager.isDeviceKeyExist()) {
            throw new AuthenticatorException(1003, "Device key not initialized");
        }

        try {
            String signAlgorithmName = DeviceManager.getKeyAlgorithm();
            if (signAlgorithmName.contains("EC")) {
                this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (signAlgorithmName.contains("RSA")) {
                this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }
            this.signature = DeviceManager.signData(signAlgorithmName, data);
        } catch (Exception e) {
            throw new AuthenticatorException(1004, e);
        }

    }

    private TLV buildKrdTlv() {

        // The child order is version, token, key encoding, public key, key type, challenge, device
        // id, registration type, registration info, level. It sets the layout of the bytes that
        // are signed, so changing it changes the signature input.
        List<TLV> children = new ArrayList<>();

        TLV tlv = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        tlv.setValue(this.authVersion);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_TOKEN.getValue());
        tlv.setValue(this.token);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_PUB_ALG_ENCODE.getValue());
        tlv.setValue(this.pubAlgEncode);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_PUBKEY.getValue());
        tlv.setValue(this.pubkey);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_KEY_TYPE.getValue());
        tlv.setValue(this.keyType);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_CHALLENGE.getValue());
        tlv.setValue(this.challenge);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_DEVICE_ID.getValue());
        tlv.setValue(this.deviceId);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_REG_TYPE.getValue());
        tlv.setValue(this.regType);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_REGINFO.getValue());
        tlv.setValue(this.regInfo);
        children.add(tlv);

        tlv = new TLV(TagType.TAG_LEVEL.getValue());
        tlv.setValue(this.secureLevel);
        children.add(tlv);

        TLV krdTlv = new TLV(TagType.TAG_KRD.getValue());
        krdTlv.setChildren(children);
        krdTlv.setValue(krdTlv.encodeValue());
        return krdTlv;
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
     * are added in reverse. The response therefore holds key registration data, then signature,
     * then algorithm.
     */
    private TLV buildRegResponseTlv(TLV krdTlv, TLV algThenSigTlv, TLV sigThenAlgTlv) {

        ArrayList<TLV> children = new ArrayList<>();
        children.add(krdTlv);
        children.add(sigThenAlgTlv);
        children.add(algThenSigTlv);

        TLV responseTlv = new TLV(TagType.TAG_REG_RESPONSE.getValue());
        responseTlv.setChildren(children);
        responseTlv.setValue(responseTlv.encodeValue());
        return responseTlv;
    }
}
