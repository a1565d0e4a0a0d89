package com.drameno.proinspector.LocationUtil;

public class PermissionUtils1 {
}
