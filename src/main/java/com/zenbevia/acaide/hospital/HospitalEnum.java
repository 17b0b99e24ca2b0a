/*
 * Lists three lookup kinds by name: area, type and post.
 */
package com.zenbevia.acaide.hospital;

public enum HospitalEnum {
    GET_AREA, GET_TYPE, GET_POST
}
