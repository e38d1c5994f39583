// Stand-in for AndBase's MultipartEntity: httpmime's multipart/form-data entity.
package com.ab.http.entity;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
