package com.ixdaro.ecommerce.skinanalyser.models

class HistoryResponse
