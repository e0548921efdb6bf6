package com.ixdaro.ecommerce.superMaria.models

class OrderStreakContestResponse
