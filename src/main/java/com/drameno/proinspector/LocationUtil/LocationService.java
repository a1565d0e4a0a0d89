package com.drameno.proinspector.LocationUtil;

public class LocationService {
}
