package com.drameno.proinspector.login.model;

public class UserDetails {
}
