package com.ixdaro.ecommerce.v2.profile.models

class RewardPointsResponse
