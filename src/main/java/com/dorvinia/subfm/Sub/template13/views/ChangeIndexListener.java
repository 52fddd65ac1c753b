package com.dorvinia.subfm.Sub.template13.views;

interface ChangeIndexListener {
}
