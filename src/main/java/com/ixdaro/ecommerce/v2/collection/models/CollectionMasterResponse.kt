package com.ixdaro.ecommerce.v2.collection.models

class CollectionMasterResponse
