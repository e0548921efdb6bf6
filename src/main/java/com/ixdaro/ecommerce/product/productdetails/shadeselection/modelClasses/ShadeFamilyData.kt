package com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses

class ShadeFamilyData
