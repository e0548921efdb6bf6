package com.ixdaro.ecommerce.v2.bitesizedcontent.models

class BiteSizedContentTagListRequest
